/*
 * Retrofit endpoints that fetch the NVDI and SAFER image lists of one field by its numeric id,
 * each wrapped in the server's Default envelope and emitted once as an RxJava Single.
 */
package com.client.irrigerconnect.network.api;

import com.client.irrigerconnect.model.data.NvdiImage;
import com.client.irrigerconnect.model.data.SaferImage;
import com.client.irrigerconnect.network.api.model.Default;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SatelliteApi {

    @GET("parcela/{id_parcela}/imagens_nvdi")
    Single<Default<List<NvdiImage>>> getImagensNvdi(@Path("id_parcela") long fieldId);

    @GET("parcela/{id_parcela}/imagens_safer")
    Single<Default<List<SaferImage>>> getImagensSafer(@Path("id_parcela") long fieldId);
}
