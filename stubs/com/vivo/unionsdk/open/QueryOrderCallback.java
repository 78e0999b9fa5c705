// Stand-in of vivo's union SDK, written for this project.
package com.vivo.unionsdk.open;

public interface QueryOrderCallback {
    void onResult(int statusCode, OrderResultInfo data);
}
