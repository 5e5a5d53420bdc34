// Stand-in for vivo's game SDK: the answer to an order query.
package com.vivo.unionsdk.open;

public interface QueryOrderCallback {
    void onResult(int resultCode, OrderResultInfo orderResultInfo);
}
