/*
 * Holds the player's launch settings. load reads the launcher's Intent extras, then
 * <appName>.properties and cartoConf.properties from the app's conf directory, and finally copies
 * the extras over the app properties. getProperty tries the app properties before cartoConf, and
 * toServerConfig turns the result into options for the local server. load must run before
 * getProperty or toServerConfig, since both read the property sets that load creates.
 */
package com.briravio.android;

import android.os.Bundle;

import com.briravio.container.PortServerOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class LauncherConfig {

    private String appName;
    private String appDataDir;
    private String remoteDataDir;
    private String lfDir;

    private Properties appProps;

    private Properties cartoProps;

    private boolean backgroundDownload;
    private int completionVersion;

    private static int serverPort = 55000;
    private static String serverUrl = "http://localhost:"+serverPort+"/Cam/";

    private void findLfDir(String appData) {
        // Takes the last subdirectory of <appData>/lf in the order File.list returns; lfDir stays
        // null when lf is missing or has no subdirectory.
        String[] list = new File(appData + File.separator + "lf").list();
        if (list == null)
            return;
        for (int i = 0; i < list.length; i++) {
            if (new File(appData + File.separator + "lf" + File.separator + list[i]).isDirectory()) {
                lfDir = appData + File.separator + "lf" + File.separator + list[i];
            }
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getProperty(String name) {
        String val = appProps.getProperty(name);
        // App properties win; cartoConf is consulted only when the key is absent, and null comes
        // back when neither set has it.
        if (val == null)
            val = cartoProps.getProperty(name);
        return val;
    }

    public void load(Bundle extras) {

        if (extras != null) {
            String name = extras.getString("appName");
            if (name != null)
                appName = name;
            String data = extras.getString("appData");
            if (data != null)
                appDataDir = data;
            String remoteData = extras.getString("appRemoteData");
            if (remoteData != null)
                remoteDataDir = remoteData;
            // Absent keys read as false and 0.
            backgroundDownload = extras.getBoolean("backgroundDownload");
            completionVersion = extras.getInt("completionVersion");
        }

        appProps = new Properties();
        // Read failures are ignored and leave the set empty.
        try {
            appProps.load(new FileInputStream(new File(appDataDir+File.separator+"conf"+File.separator+appName+".properties")));
        } catch (FileNotFoundException e) { } catch (IOException e) { }

        cartoProps = new Properties();
        try {
            cartoProps.load(new FileInputStream(new File(appDataDir+File.separator+"conf"+File.separator+"cartoConf.properties")));
        } catch (FileNotFoundException e) { } catch (IOException e) { }

        // Extras are applied after the files, so they override the file values; appRemoteData is
        // stored under dataRemoteHome.
        if (extras != null) {
            String name = extras.getString("appName");
            if (name != null)
                appProps.put("appName", name);
            String data = extras.getString("appData");
            if (data != null)
                appProps.put("appData", data);
            String remoteData = extras.getString("appRemoteData");
            if (remoteData != null) {
                appProps.put("dataRemoteHome", remoteData);
            }
            String baseURL = extras.getString("baseURLForUpdates");
            if (baseURL != null)
                appProps.put("baseURLForUpdates", baseURL);
            String version = extras.getString("version");
            if (version != null)
                appProps.put("version", version);
            String crcName = extras.getString("remoteCRCName");
            if (crcName != null)
                appProps.put("remoteCRCName", crcName);
        }
    }

    public String getAppData() {
        return appDataDir;
    }

    public String getLfDir() {
        // Resolved lazily and cached; if no directory is found, the search runs again on the next
        // call.
        if (lfDir == null) {
            findLfDir(appDataDir);
        }
        return lfDir;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getContextPath() {
        return "/Cam/";
    }

    public int getPort() {
        return 5600;
    }

    public int getServerPort() {
        return serverPort;
    }

    public PortServerOptions toServerConfig() {
        PortServerOptions config = new PortServerOptions();
        config.port = serverPort;
        config.contextPath = "Cam";
        config.host = appName;
        config.webRoot = appDataDir;
        config.label = appDataDir;
        config.headers = new HashMap();
        // Every app property, including the overrides taken from the extras, becomes a server
        // header.
        config.headers.putAll(appProps);
        return config;
    }
}
