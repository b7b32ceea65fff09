package com.brirario.android.businessservices.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 存储路径工具类
 */
public class PathUtil {
    /**
     * Paths are fixed from the user name read once at construction, so a later user change keeps
     * the old paths unless initDirs is called again.
     */
    private static PathUtil instance;

    private String imagePath;
    private String voicePath;
    private String filePath;
    public static final String voicePathName = "voice";
    public static final String imagePathName = "image";
    public static final String filePathName = "file";

    private PathUtil(Context context) {
        initDirs("lvshi_im", SpUtil.getUserNamePath(), context);
    }

    public static PathUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PathUtil(context);
        }
        return instance;
    }

    /**
     * 初始化目录
     *
     * @param prefix prefix
     * @param path   path
     */
    public void initDirs(String prefix, String path, Context context) {
        // 存储语音路径
        voicePath = getFilesPath(context, prefix, path) + File.separator + voicePathName;
        // 存储图片的路径
        imagePath = getFilesPath(context, prefix, path) + File.separator + imagePathName;
        // 发送文件路径
        filePath = getFilesPath(context, prefix, path) + File.separator + filePathName;
    }

    /**
     * 选择存储路径
     * 如果有sd卡存在，存储路径在sd卡中，否则在应用数据目录中
     *
     * @param context    上下文
     * @param prefix     prefix
     * @param accoutName 用户名路径
     * @return path
     */
    private String getFilesPath(Context context, String prefix, String accoutName) {
        // 判断是否有sd卡
        boolean hasSDCard = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
        // External storage is used when it is mounted, or when it is built in even if not mounted,
        // as long as it gives a files directory; otherwise the app's internal files directory is
        // used.
        String path;
        if (hasSDCard && context.getExternalFilesDir(null) != null) {
            path = context.getExternalFilesDir(null).getPath();
        } else {
            path = context.getFilesDir().getPath();
        }
        // 拼接字符串
        return path + File.separator + prefix + File.separator + accoutName;
    }

    /**
     * 获取语音的存储路径
     */
    public String getVoicePath() {
        // The directory is only created on first access and mkdirs' result is not checked, so the
        // path is returned whether or not it exists.
        if (!TextUtils.isEmpty(voicePath)) {
            File file = new File(voicePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return voicePath;
    }

    /**
     * 获取图片的存储路径
     */
    public String getImagePath() {
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return imagePath;
    }

    /**
     * 获取文件的存储路径
     */
    public String getFilePath() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return filePath;
    }

}
