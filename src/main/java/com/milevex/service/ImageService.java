/*
 * Fetches an image over HTTP and caches it in the app cache directory, under a file name made by
 * URL-encoding the path. If a cached file exists, its modification time is sent as
 * If-Modified-Since. A 200 reply is decoded, written back as JPEG and returned. A 304 reply sends
 * a message with what 1 to the handler and returns the decoded cached file. Any other status
 * throws NetworkErrorException.
 */
package com.milevex.service;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.milevex.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ImageService {

    private Context context;
    
    public ImageService(Context context) {
        this.context=context;
    }

    /** 联网获取图片
     */
    public Bitmap getImage(String path,Handler handler) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(3000);
        Bitmap bitmap = null;
        File cacheFile = new File(context.getCacheDir(), URLEncoder.encode(path));
        if(cacheFile.exists()){
            //往服务器发送一个请求头(If-Modified-Since,lastModify)
            Date date = new Date(cacheFile.lastModified());
            // HTTP dates need English day and month names in GMT, which is why Locale.US is used
            // and the time zone is set on the next line.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);//格林尼治时间
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String time = sdf.format(date);
            conn.setRequestProperty("If-Modified-Since", time);
        }
        int code = conn.getResponseCode();
        if(code == HttpURLConnection.HTTP_OK){
            byte[] data = Util.getData(conn.getInputStream());
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            FileOutputStream out = new FileOutputStream(cacheFile);
            try {
                // Rewriting the file also updates its modification time, and that time becomes the
                // If-Modified-Since value on the next call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        }else if(code == HttpURLConnection.HTTP_NOT_MODIFIED){//判断图片是否被服务器修改
            Message msg = new Message();
            msg.what = 1;
            // The handler is told before the cached file is decoded, so it hears about a 304 even
            // if the decode that follows returns null.
            handler.sendMessage(msg);
            bitmap=BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        }else{
            throw new NetworkErrorException("连接服务器出错: " + code);
        }
        return bitmap;
    }
}
