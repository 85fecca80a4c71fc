/*
 * Declares the Room database that keeps the ad-click and APK-install tables in one schema at
 * version 1, with an abstract getter for each of its two DAOs.
 */
package com.fennovo.ad.apkscan.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ad.sdk.core.apkscan.data.AdApkInstallInfo;
import ad.sdk.core.apkscan.data.AdClickDao;
import ad.sdk.core.apkscan.data.AdClickInfo;
import ad.sdk.core.apkscan.data.ApkInstallDao;

/**
 * 项目广告行为数据库(包括广告点击数据库、APP安装扫描数据存储数据库等)
 */
@Database(entities = {AdClickInfo.class, AdApkInstallInfo.class}, version = 1, exportSchema = false)
public abstract class VidAdDatabase extends RoomDatabase {
    public abstract AdClickDao getAdClickDao();
    public abstract ApkInstallDao getApkInstallDao();
}
