// Stand-in for vivo's game SDK: receives paid orders that the game never reported complete.
package com.vivo.unionsdk.open;

public interface OrderResultEventHandler {
    void process(OrderResultInfo orderResultInfo);
}
