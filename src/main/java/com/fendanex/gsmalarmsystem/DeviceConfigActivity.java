/*
 * Copies a bundled database asset into app storage until one copy succeeds. onCreate reads the
 * need_copy_data flag from the user-config preferences and, when it is set, posts a task that
 * streams the asset to files/gsmdb/config.db in 1 KB chunks. Each chunk sends a progress message
 * that is only logged. The final message clears the flag, so later launches skip the copy. If the
 * copy throws, the runnable catches it, the flag stays set, and the next onCreate tries again.
 */
package com.fendanex.gsmalarmsystem;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fendanex.gsmalarmsystem.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceConfigActivity extends BaseActivity {

    boolean needCopy = false;
    SharedPreferences mSP = null;

    /**
     * Handles messages on the main thread. When what is 1, arg1 holds the running byte count. Any
     * other value marks completion and clears the flag.
     */
    class CopyProgressHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
            int size = msg.arg1;
            if (flag == 1) {
                LogUtils.e("Copy", "复制大小：" + size);
            } else {
                DeviceConfigActivity.this.mSP.edit().putBoolean("need_copy_data", false).commit();
            }
        }
    }

    class CopyDatabaseRunnable implements Runnable {
        public void run() {
            try {
                DeviceConfigActivity.this.copyDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler handler = new CopyProgressHandler();
    Runnable copyTask = new CopyDatabaseRunnable();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_config_layout);
        // The completion handler clears need_copy_data in the same file.
        this.mSP = getSharedPreferences(GSMConfig.SP_USERCONFIG, MODE_PRIVATE);
        // A missing key reads as true, so the first launch always copies.
        this.needCopy = this.mSP.getBoolean("need_copy_data", true);
        // The handler was built on the main thread, so the copy runs there after onCreate returns,
        // until one has finished.
        if (this.needCopy) {
            this.handler.post(this.copyTask);
        }
    }


    // Copies the bundled config.db asset into files/gsmdb, reporting progress (what=1) and completion (what=0) to the handler.
    private void copyDatabase() throws Exception {

        LogUtils.e("Copy", "copy start");

        File dbfile = new File(getFilesDir().getAbsolutePath() + File.separator + "gsmdb" + File.separator + "config.db");
        File dir = dbfile.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Any earlier, unfinished copy is deleted and rewritten.
        if (dbfile.exists()) {
            dbfile.delete();
        }

        AssetManager assetManager = getAssets();
        InputStream input = null;
        try {
            input = assetManager.open("config.db");
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = new FileOutputStream(dbfile);
        byte[] buffer = new byte[1024];
        int size = 0;
        while (true) {
            // read returns -1 at end of stream. Any count that is not positive ends the loop,
            // closes both streams and sends the completion message. For example, a 2,500-byte
            // asset is read as 1024, 1024 and 452 bytes, which reports progress of 1024, 2048 and
            // 2500 before completion.
            int count = input.read(buffer);
            if (count > 0) {
                fos.write(buffer, 0, count);
                size += count;
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = size;
                this.handler.sendMessage(msg);
            } else {
                fos.flush();
                fos.close();
                input.close();

                LogUtils.e("Copy", "copy end");

                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = 0;
                this.handler.sendMessage(msg);
                return;
            }
        }
    }

}
