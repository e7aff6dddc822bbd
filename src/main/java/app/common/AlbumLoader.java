/*
 * Reads the device's images and videos from MediaStore and turns each row into an Album with path,
 * folder name, size, take time and a type code (2 for images, 1 for videos, which also carry a
 * duration). Each query runs on the AsyncTask thread pool and reports through a ResultCallback on
 * the main thread. loadMediaAlbums chains the video query and then the image query, and when both
 * succeed it merges them newest first. sortAlbumsByTime and filterAlbums are standalone list
 * helpers that build a new list and leave their input untouched.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import app.callback.ResultCallback;

import error.ApiException;

import api.ApiError;

import app.result.DataResult;
import app.result.SimpleResult;

import cn.calsaza.uikit.model.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册读取类
 */
public class AlbumLoader {

    /**
     * 根据时间重新排列相册
     *
     * @param albumList 相册列表
     * @return 新相册列表
     */
    public static List<Album> sortAlbumsByTime(List<Album> albumList) {
        // Works on a copy so the caller's list keeps its order; the argument must not be null,
        // since addAll needs a collection.
        List<Album> newAlbumList = new ArrayList<>();
        newAlbumList.addAll(albumList);

        int start = 1;
        int end = newAlbumList.size();
        // Insertion sort by takeTime, largest first: each element moves left past every earlier
        // element with a smaller take time, and strict > keeps equal times in input order. Example
        // with times [1, 3, 2]: i=1 moves 3 in front of 1, giving [3, 1, 2]; i=2 moves 2 past 1,
        // giving [3, 2, 1], and 2 does not pass 3.
        for (int i = start; i < end; i++) {
            Album tempAlbum = newAlbumList.get(i);
            for (int j = i - 1; j >= 0; j--) {
                Album compareAlbum = newAlbumList.get(j);
                if (tempAlbum.getTakeTime() > compareAlbum.getTakeTime()) {
                    newAlbumList.set(j + 1, compareAlbum);
                    newAlbumList.set(j, tempAlbum);
                }
            }
        }

        return newAlbumList;
    }

    /**
     * 过滤无效相册：文件已不存在或为空的条目不展示
     *
     * @param albumList 相册列表
     * @return 可用的相册列表，顺序不变
     */
    public static List<Album> filterAlbums(List<Album> albumList) {
        // A null list yields an empty list rather than null, so callers can iterate the result
        // directly.
        List<Album> result = new ArrayList<>();
        if (albumList == null) {
            return result;
        }
        for (Album album : albumList) {
            // An entry is kept only if it is non-null, has a path and a positive size, and the
            // path still names a regular file; directories and deleted files are dropped, and kept
            // entries stay in input order.
            if (album != null && album.getPath() != null && album.getSize() > 0
                && new File(album.getPath()).isFile()) {
                result.add(album);
            }
        }
        return result;
    }

    /**
     * 合并视频和图库并按时间排序
     *
     * @param albumArrA 视频
     * @param albumArrB 图库
     * @return 最终相册列表
     */
    private static List<Album> mergeAndSortAlbums(List<Album> albumArrA, List<Album> albumArrB) {
        // Videos go first and images after, so when both have the same take time the stable sort
        // below keeps the video ahead.
        List<Album> albumArr = new ArrayList<>();
        albumArr.addAll(albumArrA);
        albumArr.addAll(albumArrB);

        int start = 1;
        int end = albumArr.size();

        // Same descending insertion sort as sortAlbumsByTime, applied to the combined list.
        for (int i = start; i < end; i++) {
            Album tempAlbum = albumArr.get(i);
            for (int j = i - 1; j >= 0; j--) {
                Album compareAlbum = albumArr.get(j);
                if (tempAlbum.getTakeTime() > compareAlbum.getTakeTime()) {
                    albumArr.set(j + 1, compareAlbum);
                    albumArr.set(j, tempAlbum);
                }
            }
        }
        return albumArr;
    }


    /**
     * 加载图库和视频
     *
     * @param context        上下文
     * @param resultCallback 对外回调
     */
    public static void loadMediaAlbums(
        final Context context,
        @NonNull final ResultCallback<List<Album>, ApiError> resultCallback
    ) {
        // The two queries run one after the other, not in parallel: the image query starts only
        // when the video callback fires.
        loadVideoAlbums(context, new ResultCallback<List<Album>, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                // With videos failed, the outcome rests on images alone; onFail is reached only
                // when both queries fail, and it carries the image error, not the video one.
                loadImageAlbums(context, new ResultCallback<List<Album>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        resultCallback.onFail(error);
                    }

                    @Override
                    public void onSuccess(List<Album> resultAlbums2) {
                        resultCallback.onSuccess(resultAlbums2);
                    }
                });
            }

            @Override
            public void onSuccess(List<Album> resultAlbums1) {
                loadImageAlbums(context, new ResultCallback<List<Album>, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // Images failed but videos loaded, so the videos are still reported as a
                        // success, in the query's ascending DATE_TAKEN order rather than newest
                        // first.
                        resultCallback.onSuccess(resultAlbums1);
                    }

                    @Override
                    public void onSuccess(List<Album> resultAlbums2) {
                        // Only when both lists are present is the result merged and re-sorted
                        // newest first.
                        List<Album> finalAlbumList = mergeAndSortAlbums(resultAlbums1, resultAlbums2);
                        resultCallback.onSuccess(finalAlbumList);
                    }
                });
            }
        });
    }

    /**
     * 加载图库
     *
     * @param context        上下文
     * @param resultCallback 对外回调
     */
    public static void loadImageAlbums(
        final Context context, ResultCallback<List<Album>, ApiError> resultCallback
    ) {
        // The list is filled on the background thread and handed over through the DataResult, so
        // each call gets its own list.
        final List<Album> imgAlbumList = new ArrayList<>();

        new AsyncTask<Void, Void, DataResult<List<Album>, ApiError>>() {
            @Override
            protected DataResult<List<Album>, ApiError> doInBackground(Void... params) {
                SimpleResult<List<Album>, ApiError> dataResult = new SimpleResult<>();
                ContentResolver mContentResolver = context.getContentResolver();
                // A null projection returns all columns, and rows come back sorted by DATE_TAKEN
                // ascending.
                Cursor cursor = mContentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Images.ImageColumns.DATE_TAKEN
                );
                // A null cursor is reported as a failure, while an empty cursor still succeeds
                // with an empty list.
                if (cursor == null) {
                    dataResult.setError(new ApiException());
                    return dataResult;
                }

                if (cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // The folder name is the name of the file's parent directory, e.g.
                        // /sdcard/DCIM/Camera/a.jpg gives Camera.
                        String directoryName = new File(path).getParentFile().getName();
                        long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        long takenTime = cursor.getLong(cursor.getColumnIndex(
                            MediaStore.Images.ImageColumns.DATE_TAKEN));

                        Album img = new Album();
                        // Type 2 marks an image entry; the video loader uses 1.
                        img.setType(2);
                        img.setSize(size);
                        img.setDirectory(directoryName);
                        img.setPath(path);
                        img.setTakeTime(takenTime);
                        imgAlbumList.add(img);

                    } while (cursor.moveToNext());
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }

                dataResult.setData(imgAlbumList);
                return dataResult;
            }

            @Override
            protected void onPostExecute(DataResult<List<Album>, ApiError> result) {
                // onPostExecute runs on the main thread, so both callback branches reach the
                // caller there.
                if (!result.isSuccess()) {
                    resultCallback.onFail(result.getError());
                } else {
                    resultCallback.onSuccess(result.data());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 加载视频
     *
     * @param context        上下文
     * @param resultCallback 对外回调
     */
    private static void loadVideoAlbums(
        final Context context, ResultCallback<List<Album>, ApiError> resultCallback
    ) {
        final List<Album> videoArr = new ArrayList<>();
        new AsyncTask<Void, Void, DataResult<List<Album>, ApiError>>() {
            @Override
            protected DataResult<List<Album>, ApiError> doInBackground(Void... params) {
                SimpleResult<List<Album>, ApiError> result = new SimpleResult<>();
                ContentResolver mContentResolver = context.getContentResolver();
                Cursor cursor = mContentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Video.VideoColumns.DATE_TAKEN
                );
                if (cursor == null) {
                    result.setError(new ApiException());
                    return result;
                }

                // moveToNext from the position before the first row visits every row, so no
                // separate moveToFirst check is needed here.
                while (cursor.moveToNext()) {
                    Album video = new Album();
                    String path = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String directoryName = new File(path).getParentFile().getName();
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // DURATION is read only for videos and kept on the Album; MediaStore gives it
                    // in milliseconds.
                    long videoDuration = cursor.getLong(cursor.getColumnIndex(
                        MediaStore.Video.Media.DURATION));
                    long takenTime = cursor.getLong(cursor.getColumnIndex(
                        MediaStore.Images.ImageColumns.DATE_TAKEN));

                    video.setType(1);
                    video.setSize(size);
                    video.setVideoDuration(videoDuration);
                    video.setDirectory(directoryName);
                    video.setPath(path);
                    video.setTakeTime(takenTime);
                    videoArr.add(video);
                }

                // Reached for both empty and non-empty results, so the cursor is closed either
                // way.
                if (!cursor.isClosed()) {
                    cursor.close();
                }

                result.setData(videoArr);
                return result;
            }


            @Override
            protected void onPostExecute(DataResult<List<Album>, ApiError> result) {
                if (!result.isSuccess()) {
                    resultCallback.onFail(result.getError());
                } else {
                    resultCallback.onSuccess(result.data());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
