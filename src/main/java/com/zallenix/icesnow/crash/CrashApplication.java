/*
 * At process start, connects a logcat reader, installs the crash handler with the application
 * context, and then configures the global image loader. Doing this in onCreate means the loader is
 * ready before any activity asks it for images. The image loader setup is a public static method,
 * so it can also be called separately with any Context.
 */
package com.zallenix.icesnow.crash;

import adrt.ADRTLogCatReader;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;

public class CrashApplication extends Application{

	@Override
	public void onCreate() {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
       
		
		super.onCreate();
	
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

		initImageLoader(getApplicationContext());
		
	}
	
	
	/**
     * 配置  ImageLoader
     * @param context 
     */
    public static void initImageLoader(Context context) {
    
    	// The disk cache lives under the external storage root and holds at most 50 MB, dropping
    	// the least recently used files first.
    	String path    = Environment.getExternalStorageDirectory() + "/demo_user/icache/";
    	File cacheDir  = new File(path);
    	DiskCache diskCache;
    	try {
    		// Building the size-capped LRU cache can throw IOException; in that case the same
    		// directory is used with no size limit at all.
    		diskCache = new LruDiscCache(cacheDir, new HashCodeFileNameGenerator(), 50 * 1024 * 1024);
    	} catch (IOException e) {
    		diskCache = new UnlimitedDiscCache(cacheDir);
    	}
    	
    	
    	
        // One download thread at priority 3, below Java's normal 5, and LIFO ordering so the most
        // recently requested image is fetched first. There is a 2 MB memory cache that evicts the
        // least frequently used bitmaps, with timeouts of 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .memoryCacheExtraOptions(480, 800)
        .threadPoolSize(1)
        .threadPriority(3)
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache(new UsingFreqLimitedMemoryCache(1024 * 1024 * 2))
        .memoryCacheSize(2 * 1024 * 1024)
        .diskCacheSize(50 * 1024 * 1024)
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .diskCache(diskCache)
        .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
        .writeDebugLogs()
        .build();
        
    	// The loader instance is process-wide, and init must have run before the loader is used
    	// anywhere.
    	ImageLoader.getInstance().init(config);
    }
	
}
