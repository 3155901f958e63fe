/*
 * Collects app diagnostics into one zip: a filtered logcat dump, copies of named databases, and
 * selected app files and folders. The shared singleton needs init first, because init sets the
 * context, the remote folder and logDir under the cache directory, and every later step writes
 * there. upload runs dumpLogcatToFile, copyDatabase and packLogs on an I/O thread, then on the
 * main thread hands the zip path to LogSender under a timestamped remote name. extraLogs is shared
 * state: the latest non-null buffer passed to upload is appended to every later dump.
 */
package com.evdanix.logupload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.logupload.sender.LogSender;
import com.evdanix.logupload.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogUploader {

    public String tag = "UpLoadLog";
    /**
     * Default remote folder, replaced by the remotePath given to init.
     */
    String remoteDir = "demo-android";
    String folderName;
    public String logDir;
    Context context;
    /**
     * Kept between calls, because upload only overwrites it when a non-null buffer is passed.
     */
    StringBuffer extraLogs;
    /**
     * Created eagerly, and the constructor is private, so every caller of getInstance shares this
     * object and the fields init sets on it.
     */
    public static LogUploader instance = new LogUploader();
    private LogUploader() {

    }

    public static LogUploader getInstance() {
        return instance;
    }

    /**
     * Must run before upload. For example, a cache dir of /x/cache and folderName "logs" give
     * logDir "/x/cache/logs".
     */
    public void init(Context context, String folderName, String remotePath) {
        this.context = context;
        this.folderName = folderName;
        this.remoteDir = remotePath;
        logDir = context.getCacheDir().getAbsolutePath() + File.separator + folderName;
    }

    /**
     * Returns at once while the work runs asynchronously. The caller gets no result or error back;
     * dbs names are copied and zipped, and filePassword goes to ZipUtils.
     */
    public void upload(final ArrayList<String> dbs, final StringBuffer buffer, final String remoteFileName, final ArrayList<String> fliePaths, final String filePassword) {
        // A null buffer leaves the extraLogs from an earlier call in place.
        if (buffer != null) {
            extraLogs = buffer;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                // Null if the dump failed; packLogs then leaves the log out of the zip.
                File file = dumpLogcatToFile();
                if (dbs != null) {
                    for (String db : dbs) {
                        // Each listed database is copied into logDir before packing starts.
                        copyDatabase(context, db);
                    }
                }
                try {
                    if (fliePaths != null) {
                        emitter.onNext(packLogs(context, file, dbs, fliePaths, filePassword));
                    } else {
                        emitter.onNext(packLogs(context, file, dbs, null, filePassword));
                    }
                    emitter.onComplete();
                } catch (IOException e) {
                    // On an IOException nothing is emitted, so saveLog never runs and nothing is
                    // sent.
                    e.printStackTrace();

                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // value is the zip path returned by packLogs.
                        saveLog((String) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                    public void saveLog(final String path) {
                        String remoteDirT = remoteDir + File.separator;
                        // With remoteDir "demo-android", remoteFileName "crash" and a timestamp T,
                        // the key becomes "demo-android/T_crash.zip".
                        String remoteFileT = TimeUtils.getTimestamp() + "_" + remoteFileName + ".zip";

                        LogSender.getSender(context).send(remoteDirT + remoteFileT, path);
                    }
                });
    }

    /**
     * 获取logcat日志信息
     */
    public File dumpLogcatToFile() {
        // Stays null if any step throws, which callers read as no log file.
        File dstFile = null;
        try {
            String customStr = "";
            if (extraLogs != null && !TextUtils.isEmpty(extraLogs.toString())) {
                customStr = extraLogs.toString();
            }

            List<String> logcatCommandList = new ArrayList<>();
            logcatCommandList.add("logcat");
            // -d dumps the current buffer and exits, so the read loop below ends; -v time prefixes
            // each line with its date and time.
            logcatCommandList.add("-d");
            logcatCommandList.add("-v");
            logcatCommandList.add("time");
            List<String> logcatClearCommandList = new ArrayList<>();
            logcatClearCommandList.add("logcat");
            logcatClearCommandList.add("-c");

            // The array form passes each argument separately, without a shell.
            Process process = Runtime.getRuntime().exec(logcatCommandList.toArray(new String[logcatCommandList.size()]));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                // The level test is a substring match anywhere in the line, so an I/ line whose
                // message contains "W/" is kept too.
                while ((line = bufferedReader.readLine()) != null) {
                    // 只保留 E/D/W 级别的日志
                    if (line.contains("E/") || line.contains("D/") || line.contains("W/")) {
                        builder.append(line + "\n");
                    }
                }
            } finally {
                // The reader is closed and the process destroyed even when reading throws.
                bufferedReader.close();
                process.destroy();
            }
            builder.append(customStr);
            File folder = new File(logDir);
            if (!folder.exists() && !folder.mkdirs()) {
                folder.mkdir();
            }
            // The file name is fixed, and FileOutputStream truncates it, so each dump replaces the
            // previous log.txt.
            dstFile = new File(logDir + File.separator + "log.txt");
            if (!dstFile.exists()) {
                dstFile.createNewFile();
            }
            FileOutputStream logStream = new FileOutputStream(dstFile);

            try {
                logStream.write(builder.toString().getBytes("UTF-8"));
            } finally {
                logStream.close();
            }
            // The buffer is cleared only after the file is written, so a failed write leaves the
            // lines for the next attempt. waitFor makes the clear finish before the method
            // returns.
            Process clearProcess = Runtime.getRuntime().exec("logcat -c");
            try {
                clearProcess.waitFor();
            } finally {
                clearProcess.destroy();
            }
            Log.d(tag, "log save to sd success");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after writing, such as the clear command throwing, still returns null even
            // though log.txt exists.
            dstFile = null;
        }
        return dstFile;
    }


    /**
     * Copies the named database to logDir under the same name; a missing database is only logged.
     */
    private void copyDatabase(Context context, String dbName) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            String dbPath = context.getDatabasePath(dbName).getPath();
            File dbFile = new File(dbPath);
            if (!dbFile.exists()) {
                Log.d(tag, "db not exist");
                return;
            }
            int bytesum = 0;
            int byteread = 0;
            if (dbFile.exists()) {
                File dir = new File(logDir);
                // Creates logDir here in case the dump step failed before making it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File newfile = new File(logDir + File.separator + dbName);
                if (!newfile.exists()) {
                    newfile.createNewFile();
                }
                in = new FileInputStream(dbFile);
                out = new FileOutputStream(newfile);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of file, which ends the loop.
                while ((byteread = in.read(buffer)) > 0) {
                    bytesum += byteread;
                    out.write(buffer, 0, byteread);
                }
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failing close of out does not skip
            // closing in.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Zips the log file, the shared_prefs folder, anrlog.txt and errlog.txt from logDir, the files
     * directory, databases and extra paths into logDir/demoMess.zip, and returns that path. A
     * candidate that does not exist is skipped.
     */
    public String packLogs(Context context, File file, final ArrayList<String> dbNames, final ArrayList<String> filePaths, final String filePassword) throws IOException {
        final File prefsFile = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        final File dbsFile = new File("/data/data/" + context.getPackageName() + "/databases");
        // These two are included only if something else has written them into logDir.
        final File anrFile = new File(logDir + "/anrlog.txt");
        final File errFile = new File(logDir + "/errlog.txt");
        final File fileFile = new File(context.getFilesDir().getPath());
        List<File> files = new ArrayList<>();
        if (file != null && file.exists()) {
            files.add(file);
        }
        if (prefsFile != null && prefsFile.exists()) {
            files.add(prefsFile);
        }
        if (anrFile != null && anrFile.exists()) {
            files.add(anrFile);
        }
        if (errFile != null && errFile.exists()) {
            files.add(errFile);
        }
        if (fileFile != null && fileFile.exists()) {
            files.add(fileFile);
        }
        // With a list, only the listed names are added, taken from their original paths rather
        // than the copies in logDir, and empty names are skipped. For example, ["a.db", ""] adds
        // just a.db; an empty list adds no database at all. Only a null list adds the whole
        // databases folder.
        if (dbNames != null) {
            for (String dbName : dbNames) {
                if (!TextUtils.isEmpty(dbName)) {
                    File dbfile = new File(context.getDatabasePath(dbName).getPath());
                    if (dbfile != null && dbfile.exists()) {
                        files.add(dbfile);
                    }
                }
            }
        } else if (dbsFile != null && dbsFile.exists()) {
            files.add(dbsFile);
        }
        if (filePaths != null) {
            for (String filePath : filePaths) {
                File filePathF = new File(filePath);
                if (filePathF != null && filePathF.exists()) {
                    files.add(filePathF);
                }
            }
        }
        // The zip has the same path on every call.
        String packPath = logDir + File.separator + "demoMess.zip";
        File packFile = new File(packPath);
        if (!packFile.exists()) {
            packFile.createNewFile();
        }
        // Writes the collected files and folders into packFile using filePassword.
        ZipUtils.zipFiles(context, files, packFile, filePassword);
        return packPath;
    }


}
