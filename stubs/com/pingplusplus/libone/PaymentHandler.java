// Stand-in for the Ping++ SDK: receives the payment result.
package com.pingplusplus.libone;

import android.content.Intent;

public interface PaymentHandler {
    void handlePaymentResult(Intent data);
}
