/*
 * Carries a download's Retrofit response to the save task. body() and contentLength() read through
 * to it, and contentLength dereferences the body, so a body must be present, as DownloadCallback
 * checks before building one.
 */
package network;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The answer to a download, handed to the task that saves it.
 */
public final class DownloadResponse {

    public final Response<ResponseBody> response;

    public DownloadResponse(Response<ResponseBody> response) {
        this.response = response;
    }

    public final ResponseBody body() {
        return response.body();
    }

    public final long contentLength() {
        return response.body().contentLength();
    }
}
