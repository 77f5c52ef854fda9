/*
 * Static helpers for recorded audio files: preparing playback of a local file or else requesting
 * its download, formatting durations as minutes and seconds, uploading an existing file, and
 * copying an AAC file under a new name. Download and upload go through TransferController, keyed
 * by file name or path.
 */
package com.obrevio.planner.rich.record.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.obrevio.planner.s3helper.TransferController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AudioHelper {

    /**
     * Recording limit in milliseconds: 600000 ms is 10 minutes.
     */
    public static long maxRecordTime = 600000;

    /**
     * Returns a player whose data source is set but which is not prepared, so callers must prepare
     * it. Returns null when the file is missing, after starting a download of the name after the
     * last '/', or when setup throws.
     */
    public static MediaPlayer getAudioByUuid(Context context, String audioPath, int ownerType) {
        MediaPlayer mMediaPlayer = null;
        try {
            File file = new File(audioPath);
            if (file.exists()) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(context,Uri.parse(audioPath));
            }else {
                TransferController.download(context, new String[]{audioPath.substring(audioPath.lastIndexOf("/")+1)}, 1, ownerType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        return mMediaPlayer;
    }

    public static String getFormatHMS(long timeMs) {
        // Rounds to the nearest second and does not wrap minutes into hours: 125600 ms gives 126 s
        // and "02:06", and 3725000 ms gives "62:05".
        int totalSeconds = Math.round(((float) timeMs) / 1000.0f);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;
        return String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public static void setInFolder(Context context, String path) {
        File file = new File(path);
        if(file.exists()) {
            // Only a file that already exists is uploaded; otherwise nothing happens.
            TransferController.upload(context, file.getPath(), 1);
        }
    }

    public static String copyAudioFile(String audioPath,String audioName,String copyName) throws Exception {
        String outreoutputFile="";
        BufferedInputStream audioread = null;
        // A path ending in .aac is taken as the file itself, and the copy goes into its directory;
        // otherwise audioPath is a directory holding audioName. In both cases the copy is named
        // copyName plus ".aac".
        if (audioPath.endsWith(".aac")) {
            audioread = new BufferedInputStream(new FileInputStream(audioPath));
            audioPath = audioPath.substring(0, audioPath.lastIndexOf("/"));
            outreoutputFile= audioPath+"/"+copyName+".aac";
        } else {
            audioread = new BufferedInputStream(new FileInputStream(audioPath+"/"+audioName));
            outreoutputFile=audioPath+"/"+copyName+".aac";
        }
        BufferedOutputStream audiowriter = null;
        try {
            // FileOutputStream truncates any existing file with that name.
            audiowriter = new BufferedOutputStream(new FileOutputStream(outreoutputFile));
            int c1;
            // Copies one byte at a time, and the buffered streams keep this from reaching the disk
            // on every byte.
            while ((c1 = audioread.read()) != -1) {
                audiowriter.write(c1);
            }
        } finally {
            // The input is closed first, and the nested finally still closes the output if that
            // close throws.
            try {
                audioread.close();
            } finally {
                if (audiowriter != null) {
                    audiowriter.close();
                }
            }
        }

        return outreoutputFile;
    }
}
