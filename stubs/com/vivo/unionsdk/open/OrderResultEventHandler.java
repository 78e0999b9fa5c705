// Stand-in of vivo's union SDK, written for this project.
package com.vivo.unionsdk.open;

public interface OrderResultEventHandler {
    void process(OrderResultInfo orderInfo);
}
