/*
 * Prepares the game's local resource directory and decides whether to enter the game or offer an
 * update. init picks the storage root, and checkVersion reads the installed version from
 * config.json under loadDir. If that is missing, empty or older than curClientVersion, the bundled
 * asset zip is extracted first. A background thread then fetches the remote config and compares
 * versions. Depending on the result, it either sends the update prompt to the JS side or enters
 * the game. downloadGameRes, called from outside after that prompt, either opens changeUrl or
 * downloads the zip named by gameName and unzips it. Worker threads share the counters and version
 * fields with handler, which reports progress to JS.
 */
package com.ralvatra.play800;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUtl {

    // 正式环境的地址
    public String updateUrl = "http://res.game.example/formal/config.json";

    // 测试环境的地址
    public final String testUpdateUrl ="http://res.game.example/test/config.json";


    // 游戏地址
    public final String gameUrl = "http://www.game.example/game/index.html";

    // 下载服务器
    public String zipUrl = "http://res.game.example/";


    /**
     * Default root; init replaces it on Android 10 and above with the app cache directory from
     * getDiskCacheDir.
     */
    public String preloadPath = "/sdcard/freedom/";
    /**
     * Asset or remote zip to extract. It is rebuilt as "game" + server version + ".zip" once the
     * remote config is parsed.
     */
    public String gameName = "game1.5.2.zip";

    /**
     * Set by checkVersion and used later by writeClientVersion and downloadGameRes, so
     * checkVersion must run first.
     */
    private String loadDir = "";

    private String serverVersion = "1.5.2";
    private String clientVersion = "";

    public String hotUpdateId = "";


    public String downLoadTips = "";

    /**
     * Download progress: totalSize is the Content-Length, which HttpURLConnection reports as -1
     * when the length is unknown. count is the running total of bytes written, and it is never
     * reset between downloads.
     */
    private int totalSize= 0;
    private int count = 0;

    public boolean needChange = false;
    public String changeUrl = "";

    public boolean isIntranet = false;//是否是内网环境，默认是外网环境

    // 解压时压缩包的总大小
    private int totalZipSize= 0;
    private int zipCount = 0; // 已经解压的字节数


    /**
     * Receives the progress messages that worker threads post after each chunk. A message with
     * what == 1 reports download progress and any other value reports extraction. The text has the
     * form count_total_message, e.g. 4096_1048576_ followed by the text.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                String str = String.valueOf(count)+"_"+String.valueOf(totalSize)+"_正在下载最新版本";
                //直接通过函数名发送给js
                curActivity.nativeAndroid.callExternalInterface("updateDataBack",str);

            }
            else{

                String str1 = String.valueOf(zipCount)+"_"+String.valueOf(totalZipSize)+"_首次进入游戏需要解压，无需消耗流量，请小主耐心等待哦！";
                curActivity.nativeAndroid.callExternalInterface("updateDataBack",str1);


            }
        }
    };


    public MainActivity curActivity;


    /**
     * Version the app expects locally. A stored version below it, or no stored version at all,
     * sets needForceUnzip.
     */
    private final String curClientVersion = "1.5.2";

    private boolean needForceUnzip; //是否需要强制重新解压

    private static UpdateUtl _instance;

    public static UpdateUtl getInstance(){
        if (_instance == null) {
            _instance = new UpdateUtl();
        }
        return _instance;
    }

    public void init(MainActivity activity) {
        curActivity = activity;

        // 如果大于等于android10，那么优先存储到sd卡
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getDiskCacheDir ends with a slash, so plain string concatenation with the derived
            // directory works.
            preloadPath = getDiskCacheDir(curActivity);
        }


        checkVersion();
    }

    /**
     * zipUrl is appended to, not reset, so each call adds one more path segment.
     */
    public void changeLoadUrl(){


        if(isIntranet){

            this.updateUrl = "http://res.game.example/test/config.json";

            zipUrl += "test/";



        }else{


            zipUrl += "formal/";
        }
    }


    // Creates and returns the disk cache directory depending on if the SD Card is mounted or not.
    public String getDiskCacheDir(Context context) {
        String cachePath;
        // Uses the app's external cache when shared storage is mounted or cannot be removed,
        // otherwise the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath+"/";
    }


    public void checkVersion(){
        // The local directory mirrors gameUrl's directory part, so different game URLs get
        // separate installs.
        loadDir = preloadPath + getFileDirByUrl(this.gameUrl);

        // Must run before the branch below, because it sets clientVersion and needForceUnzip.
        readClientVersion(loadDir);
        File dir = new File(loadDir);

        // 文件夹下面不存在or 客户端版本号为空，那么需要重写安装
        if(!dir.exists()){
            dir.mkdirs();
            // A fresh directory has nothing installed, so the bundled asset is extracted. unzip
            // then calls getServerVersion itself.
            unzip(loadDir,true,null);
        }
        else{

            if((clientVersion.equals("") || needForceUnzip)){
                unzip(loadDir,true,null);
            // 说明存在这个目录，并且里面的版本号已经获取
            }else{
                getServerVersion();
            }

        }
    }



    // 请求客户端通过后台 静默获取服务器数据。
    private void getServerVersion() {

        // 线程获取服务器版本号
        new Thread() {

            public void run() {
                // The random query value makes each request URL different, so a cached copy of the
                // config is not reused.
                String jsonString = Installation.doGet(updateUrl+"?random="+String.valueOf(Math.random()));



                try{
                    JSONObject object = new JSONObject(jsonString);
                    // If parsing fails partway, serverVersion, gameName and the change fields keep
                    // their earlier values, and the comparison below still runs.
                    serverVersion = object.getString("version");
                    gameName = "game"+serverVersion+".zip";

                    String syn = object.getString("needChange");

                    //需要整包升级
                    if(syn.equals("1")){

                        needChange = true;
                        JSONObject changeObject = object.getJSONObject("changeUrl");

                       // The store URL is looked up in the changeUrl object under the key held in
                       // hotUpdateId.
                       changeUrl = changeObject.getString(hotUpdateId);

                        downLoadTips = "需要下载新版本，确认前往["+changeUrl+"]下载吗？";

                    }else{
                        needChange = false;
                        String downLoadSize = object.getString("downLoadSize");
                        downLoadTips = "当前版本有更新内容"+downLoadSize+",是否确认更新";
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }



                Log.d("clientVersion", clientVersion);
                Log.d("serverVersion", serverVersion);

                // 如果客户端版本低于服务器版本，提示更新
                if(checkVersionCode(clientVersion,serverVersion)){
                    // Runs on this worker thread. The JS side is expected to answer by triggering
                    // downloadGameRes.
                    curActivity.nativeAndroid.callExternalInterface("updateContent",downLoadTips);
                }else{
                    // 否则直接进入游戏
                    curActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            curActivity.enterGame();
                        }
                    });
                }

            }
        }.start();

    }


    /**
     * Returns true only when clientVersion is strictly lower. Segments are compared as integers
     * left to right, and missing ones count as 0. For example, 1.5 against 1.5.2 compares 0 with 2
     * and returns true, while 1.10 against 1.9 gives 10 > 9 and returns false. A non-numeric
     * segment makes parseInt throw NumberFormatException.
     */
    private boolean checkVersionCode(String clientVersion,String serverVersion){
        String[] versionArrOne = clientVersion.split("[.]");
        String[] versionArrTwo = serverVersion.split("[.]");

        // 逐段比较，缺少的段按0计
        for (int i = 0; i < Math.max(versionArrOne.length, versionArrTwo.length); i++) {
            int one = i < versionArrOne.length ? Integer.parseInt(versionArrOne[i]) : 0;
            int two = i < versionArrTwo.length ? Integer.parseInt(versionArrTwo[i]) : 0;
            if (one != two) {
                return one < two;
            }
        }
        return false;
    }


    /**
     * Overwrites config.json with only the version key and then updates clientVersion. After
     * extracting the bundled asset, serverVersion still holds its initial value unless a server
     * check has already replaced it.
     */
    private void writeClientVersion(){
        try {
            JSONObject object = new JSONObject();
            object.put("version",serverVersion);

            String path = loadDir+"config.json";
            File file = new File(path);
            if(!file.exists()){
                file.createNewFile();
            }

            FileOutputStream fS = new FileOutputStream(file);

            fS.write(object.toString().getBytes());
            fS.close();

            clientVersion = serverVersion;

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lines are concatenated without separators before parsing. An absent or empty file sets
     * clientVersion to curClientVersion and forces extraction. If the JSON fails to parse,
     * clientVersion is left unchanged.
     */
    private void readClientVersion(String dir){

        String path = dir+"config.json";
        File file = new File(path);

        StringBuilder result = new StringBuilder();
        if(file.exists()){
            try{
                InputStream input = new FileInputStream(file);
                InputStreamReader reader = new InputStreamReader(input);
                BufferedReader bReader = new BufferedReader(reader);
                String readstr = null;
                while ((readstr = bReader.readLine()) != null) { //读取内容
                    result.append(readstr);
                }
                input.close();
            }
            catch (FileNotFoundException e) {
                Log.e("TestFile", "The File doesn't not exist.");
            }
            catch (IOException e) {
                Log.e("TestFile", e.getMessage());
            }
        }

        String jsonString = result.toString();

        if(!jsonString.equals(""))
        {
            try {
                JSONObject object = new JSONObject(jsonString);
                clientVersion = object.getString("version");

                // A stored version older than the one this app expects means the installed files
                // are stale. The stored value is raised to curClientVersion, and re-extraction is
                // forced.
                if(checkVersionCode(clientVersion, curClientVersion)){
                    clientVersion = curClientVersion;
                    needForceUnzip = true;
                }

            }
            catch (JSONException e){
                e.printStackTrace();
            }
        }
        else{
            clientVersion = curClientVersion;
            needForceUnzip = true;
        }
    }


    private String getFileDirByUrl(String strUrl){
        int lastIndex = strUrl.lastIndexOf('/');
        String fileDir = strUrl.substring(0, lastIndex+1); // 截取目录路径

        String newDir = fileDir.replaceFirst("://", "/");
        newDir = newDir.replace(":", "#0A");

        return newDir;
    }


    public boolean deleteFile(String filePath) {
        File file = new File(filePath);

        // Returns false for directories and missing paths, which deleteDirectory treats as a
        // failure.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }

        return false;
    }

    /**
     * 删除文件夹以及目录下的文件
     * @param   filePath 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String filePath) {
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        flag = true;

        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)

        for (int i = 0; i < files.length; i++) {
            // The first failed delete stops the loop, so files already removed stay removed and
            // the directory itself is kept.
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }


        if (!flag) return false;


        return dirFile.delete();
    }


    private void downloadNewAPK(){

        //说明版本号小，需要先更新，再进入游戏

        Uri uri = Uri.parse(this.changeUrl);
        // Hands changeUrl to whatever activity handles ACTION_VIEW for that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        curActivity.startActivity(intent);
    }


    /**
     * zipFile null means the asset named by gameName is the source. Otherwise the downloaded file
     * is used. With isReWrite true, as in both calls shown, existing files are overwritten.
     */
    private void unzip(final String outputDirectory,final boolean isReWrite,final File zipFile) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {


                try {
                    // 创建解压目标目录
                    File file = new File(outputDirectory);
                    // 如果目标目录不存在，则创建
                    if (!file.exists()) {
                        file.mkdirs();
                    }


                    InputStream is;

                    if(zipFile != null){
                        is = new FileInputStream(zipFile.getAbsolutePath());
                    }else{
                        is = curActivity.getAssets().open(gameName);
                    }

                    ZipInputStream zipIs = new ZipInputStream(is);

                    // available() is taken from the raw stream before any entry is read, while
                    // zipCount adds up the bytes written after decompression.
                    totalZipSize = is.available();

                    ZipEntry zipEntry = zipIs.getNextEntry();
                    byte[] buffer = new byte[1024 * 1024];

                    // The trailing separator stops a sibling directory whose name starts with the
                    // same prefix from passing the startsWith check below.
                    String outputCanonicalPath = new File(outputDirectory).getCanonicalPath() + File.separator;

                    int length = 0;
                    // 循环遍历所有压缩包中的文件
                    while (zipEntry != null) {
                        // 跳过会解压到目标目录之外的条目
                        String entryPath = new File(outputDirectory + File.separator + zipEntry.getName()).getCanonicalPath();
                        // Entries whose resolved path falls outside the output directory, for
                        // example through "../", are skipped without being written.
                        if (!entryPath.startsWith(outputCanonicalPath)) {
                            zipEntry = zipIs.getNextEntry();
                            continue;
                        }
                        // 如果是一个目录
                        if (zipEntry.isDirectory()) {
                            // 文件需要覆盖或者是文件不存在
                            file = new File(outputDirectory + File.separator + zipEntry.getName());
                            if (isReWrite || !file.exists()) {
                                // mkdir creates only the last level, so this relies on parent
                                // directories appearing as earlier entries.
                                file.mkdir();
                            }
                        } else {
                            // 如果是文件

                            // 创建该文件
                            file = new File(outputDirectory + File.separator+ zipEntry.getName());
                            // 文件需要覆盖或者文件不存在，则解压文件
                            if (isReWrite || !file.exists()) {
                                file.createNewFile();
                                FileOutputStream fos = new FileOutputStream(file);
                                while ((length = zipIs.read(buffer)) > 0) {
                                    zipCount=zipCount+length;
                                    // Posts one progress message per buffer of up to 1 MiB.
                                    handler.sendEmptyMessage(2);
                                    fos.write(buffer, 0, length);
                                }
                                fos.close();
                            }
                        }
                        zipEntry = zipIs.getNextEntry();
                    }
                    zipIs.close();
                    // 解压成功后才记录版本号
                    writeClientVersion();
                } catch (IOException e) {
                    e.printStackTrace();
                }





                // A bundled extraction goes on to the server check. A downloaded package enters
                // the game directly, even if extraction threw.
                if(zipFile == null){
                    getServerVersion();
                }else{
                    curActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            curActivity.enterGame();
                        }
                    });
                }


            }
        };

        new Thread(runnable).start();
    }


    public void downloadGameRes(){

        // When a full package change is required, the browser opens instead and nothing is
        // downloaded.
        if(needChange){
            downloadNewAPK();
            return;
        }



        // 下载最新的游戏包
        String fileName = loadDir+gameName;
        File file = new File(fileName);




        Runnable runnable = new Runnable() {
            public void run() {
                InputStream in = null;
                HttpURLConnection conn = null;
                FileOutputStream out = null;
                boolean needUnzip = false;



                try {


                    String detailUrl  = zipUrl+gameName;

                    URL url = new URL(detailUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // Only an HTTP 200 response marks the file for extraction. Any other code, or
                    // an exception, leaves needUnzip false.
                    if (conn.getResponseCode() == 200) {
                        totalSize=conn.getContentLength();
                        in = conn.getInputStream();
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[1024 * 4];
                        int len = 0;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            count = count+len;
                            handler.sendEmptyMessage(1);
                        }
                        needUnzip = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while closing skips the unzip step even if the download
                        // completed.
                        return;
                    }
                }

                // 下载流程正常结束后再解压
                if (needUnzip) {
                    // Extracts into the same loadDir that the zip was saved in, so the archive
                    // file sits next to the extracted files.
                    unzip(loadDir,true,file);
                }
            }

        };

        new Thread(runnable).start();
    }



    private boolean isFileExists(String fileName){
        AssetManager assetManager = curActivity.getAssets();
        try {
            String[] names = assetManager.list("");
            for (int i = 0; i < names.length; i++) {
                // Only names at the root of the assets are listed, and the requested name is
                // trimmed before comparing.
                if (names[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

}
