/*
 * Runs as an IntentService that reads the device's video library from MediaStore on the service's
 * worker thread and posts the result as an AlbumList on the default EventBus. startRequest sends
 * an intent with a fixed action string, and onHandleIntent ignores intents with any other action.
 */
package cn.calsaza.uikit.ui.post;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.calsaza.uikit.model.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.album.AlbumList;

public class RequestAlbumService extends IntentService {

    public RequestAlbumService() {
        super("RequestAlbumService");
    }

    public static void startRequest(Context context) {
        Intent intent = new Intent(context, RequestAlbumService.class);
        intent.setAction("cn.calsaza.nativeui.post.video.actionRequestVideo");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("cn.calsaza.nativeui.post.video.actionRequestVideo".equals(intent.getAction())) {
            queryVideoAlbums();
        }
    }

    /**
     * Queries external video sorted by DATE_TAKEN ascending, keeps clips of at least one second as
     * type-1 Album entries, then reverses the list so the newest comes first.
     */
    private void queryVideoAlbums() {
        List<Album> videoResources = new ArrayList<>();
        Cursor cursor = getApplicationContext().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                        MediaStore.Video.Media.DATE_TAKEN);
        // A null cursor returns without posting, so subscribers get no event.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            // The thumbnail path is read from the same DATA column as the video path.
            String thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            @SuppressLint("Range") long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            @SuppressLint("Range") long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            @SuppressLint("Range") long takeTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
            // MediaStore durations are in milliseconds, so clips shorter than one second are
            // skipped.
            if (duration < 1000) {
                continue;
            }
            Album videoResource = new Album();
            videoResource.setType(1);
            videoResource.setSize(size);
            videoResource.setVideoDuration(duration);

            videoResource.setPath(path);
            videoResource.setVideoThumbnailPath(thumbnailPath);
            videoResource.setTakeTime(takeTime);
            videoResources.add(videoResource);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // Reversing the ascending query order puts the most recently taken videos first.
        Collections.reverse(videoResources);
        EventBus.getDefault().post(new AlbumList(videoResources));
    }
}
