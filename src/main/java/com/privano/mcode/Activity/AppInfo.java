/*
 * Holds one app entry: more_Apps_ads fills it from each JSON object of the server list, and
 * AppListAdapter reads its name, package, logo and URL to draw and launch a grid cell.
 */
package com.privano.mcode.Activity;

public class AppInfo {
    private int Id;
    private String AppName;
    private String PkgName;
    /**
     * Passed unchanged to Picasso's load, so it must be a URL or path Picasso can fetch.
     */
    private String AppLogo;
    private String AppURL;
    private String Description;
    public AppInfo() {
    }


    public void setId(int id) { Id = id;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public String getPkgName() {
        return PkgName;
    }

    public void setPkgName(String pkgName) {
        this.PkgName = pkgName;
    }


    public String getAppLogo() {
        return AppLogo;
    }

    public void setAppLogo(String appLogo) {
        this.AppLogo = appLogo;
    }

    /**
     * Used as the fallback target when the package cannot be launched.
     */
    public String getAppUrl() {
        return AppURL;
    }

    public void setAppUrl(String appUrl) {
        this.AppURL = appUrl;
    }
}
