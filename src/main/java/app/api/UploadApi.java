/*
 * Declares the Retrofit multipart uploads for images, videos and audio. Each takes one prepared
 * MultipartBody.Part plus a mod value, with the file type fixed in the path and every call sending
 * NeedToken:true.
 */
package app.api;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * uploadVideoChunk sends one slice per call, with chunk as that slice's index and chunks as the
 * total. A file split into four pieces therefore takes four calls, each with chunks=4.
 */
public interface UploadApi {

    /** 上传图片 */
    @Headers("NeedToken:true")
    @Multipart
    @POST("/include/upload.inc.php?filetype=image")
    Call<JsonObject> uploadImage(@Part MultipartBody.Part file, @Query("mod") String mod,
                                                              @Query("type") String type);

    /** 上传视频 */
    @Headers("NeedToken:true")
    @Multipart
    @POST("/include/upload.inc.php?filetype=video")
    Call<JsonObject> uploadVideo(@Part MultipartBody.Part file, @Query("mod") String mod);

    /** 上传视频（分片上传） */
    @Headers("NeedToken:true")
    @Multipart
    @POST("/include/upload.inc.php?filetype=video")
    Call<JsonObject> uploadVideoChunk(
            @Part MultipartBody.Part file,
            @Query("mod") String mod,
            @Query("chunk") int chunk,
            @Query("chunks") int chunks
    );

    /** 上传音频 */
    @Headers("NeedToken:true")
    @Multipart
    @POST("/include/upload.inc.php?filetype=audio&app=1")
    Call<JsonObject> uploadAudio(@Part MultipartBody.Part file, @Query("mod") String mod);
}
