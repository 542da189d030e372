/*
 * Persists a list of liveness frames to disk with Java serialization and reads them back. Writing
 * first empties the result directory, then stores each frame in its own file named by its
 * two-digit list index. Reading counts the files in the directory and opens liveData_00,
 * liveData_01 and so on, so the list comes back in its original order. Both methods use one
 * directory path fixed when the class loads. A file that fails to write or read is logged and
 * skipped, and the loop carries on.
 */
package com.brinenor.aenterprise.util;

import com.linkface.sdk.bean.LivenessFrame;
import com.brinenor.aenterprise.base.SeverConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class LiveResultUtils {
    /**
     * Built once from the server config base path; reading, writing and clearing all depend on
     * this same directory.
     */
    private static final String RESULT_PATH = SeverConfig.FILE_ABSOULT_path + File.separator + "action_liveness_select";

    /**
     * 将活体检测帧序列化写入结果目录中的文件
     *
     * @param fileArrayList 要写入的活体检测帧集合
     */
    public static void writeResultToFile(ArrayList<LivenessFrame> fileArrayList) {
        // Clears old frames first, so a shorter new list leaves no stale higher-numbered files
        // that a later read would count and load.
        deleteDir(RESULT_PATH);
        File filePath = new File(RESULT_PATH);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        for (int i = 0; i < fileArrayList.size(); i++) {
            ObjectOutputStream out = null;
            try {
                // The index becomes a zero-padded name: i = 7 gives liveData_07.txt, and past 99
                // the width grows, so i = 100 gives liveData_100.txt.
                File jsonFile = new File(RESULT_PATH + File.separator + "liveData_" + String.format("%02d", i) + ".txt");
                out = new ObjectOutputStream(new FileOutputStream(jsonFile));
                out.writeObject(fileArrayList.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * 从结果目录中读取活体检测帧
     *
     * @return 返回活体检测帧集合，目录不存在时返回null
     */
    public static ArrayList<LivenessFrame> getResultArrayList() {
        File file = new File(RESULT_PATH);
        if (!file.exists()) {
            // Null means the directory was never created; an existing but empty directory yields
            // an empty list instead.
            return null;
        }
        ArrayList<LivenessFrame> livenessFrameArrayList = new ArrayList<>();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            // The file count only bounds the loop; each file is opened by its rebuilt index name,
            // so a directory holding three files reads liveData_00 through liveData_02.
            for (int i = 0; i < files.length; i++) {
                ObjectInputStream in = null;
                try {
                    File jsonFile = new File(RESULT_PATH + File.separator + "liveData_" + String.format("%02d", i) + ".txt");
                    in = new ObjectInputStream(new FileInputStream(jsonFile));
                    // The cast expects every file to hold a LivenessFrame; a read or class failure
                    // drops that frame, and the list comes back shorter.
                    livenessFrameArrayList.add((LivenessFrame) in.readObject());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return livenessFrameArrayList;
    }

    /**
     * 删除目录中的文件
     *
     * @param path 目录路径
     */
    public static void deleteDir(String path) {
        File result = new File(path);
        if (!result.exists()) {
            return;
        }
        // Only direct children are removed; the directory itself stays, and the result of each
        // delete is not checked.
        String[] file = result.list();
        if (file != null) {
            for (String name : file) {
                File delFile = new File(path, name);
                delFile.delete();
            }
        }
    }
}
