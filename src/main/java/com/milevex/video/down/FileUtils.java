/*
 * Helpers for local files: the app's external files folder, a list of the .flv videos in a folder
 * with readable sizes, a bare file name taken from a path, and deletion of a file or a whole
 * folder tree.
 */
package com.milevex.video.down;

import android.content.Context;
import android.text.format.Formatter;

import com.milevex.api.AppApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	/** The app's external files folder, with a trailing slash (DownNewApkService downloads there). */
	public static String getPath() {
		return AppApplication.getApp().getExternalFilesDir(null).getPath() + "/";
	}
	/**
	 * Returns an empty list when root is missing or is not a folder, because listFiles then gives
	 * null and the resulting exception is caught. The .flv match is case-sensitive.
	 */
	public static List<FileInfo> listFile(File root, Context mContext){
		List<FileInfo> list=new ArrayList<FileInfo>();		
		try{
			File [] file=root.listFiles();			
			for(File f:file){
				String fname=f.getName();
				if(fname.endsWith(".flv")){
					FileInfo fi=new FileInfo();
					fi.setFileName(fname);
					String savePath=root.getAbsolutePath()+"/"+fname;
					fi.setFileSavePath(savePath);
					fi.setFileLength(Formatter.formatFileSize(mContext, f.length()));
					list.add(fi);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns the text between the last slash and the last dot, so "/sd/v/clip.flv" gives "clip".
	 * It returns null when there is no slash or when the last dot comes before it, as in
	 * "/a.b/clip".
	 */
	public static String getFileName(String pathandname) {
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1 && end > start) {
			return pathandname.substring(start + 1, end);
		} else {
			return null;
		}

	}
	/**
	 * Deletes depth first so that each folder is empty before its own delete. It returns 1
	 * whenever the path existed, whatever the delete calls report, and 0 only when it did not
	 * exist.
	 */
	public static int DeleteFile(File file){
		if (file.exists()) {
			if (file.isFile()) {						
				file.delete(); 
				return 1;
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if(files==null||files.length==0){
					file.delete();
					return 1;
				}
				for (File f : files){
					DeleteFile(f);					
				}					
				file.delete();
				return 1;
			}
			return 1;
		}else{
			return 0;
		}		
	}
}
