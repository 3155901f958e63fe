/*
 * Copies a file byte for byte from one path to another by streaming it through a 1444-byte buffer.
 * It does nothing when the source does not exist. When any step fails, it prints a message and a
 * stack trace instead of throwing.
 */
package com.evdanix.qbankbase.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileCopier {
    public static void copyFile(String oldPath, String newPath) {
        try {

            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                // Opening the output stream creates the destination file, or truncates it if it
                // already exists.
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    // Prints the running byte total after each chunk is read.
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }
}
