// Stand-in for the EasyUpiPayment library (com.shreyaspatil:EasyUpiPayment), which no registry here
// serves. Written from the app's caller (AddMoney implements it).
package com.shreyaspatil.easyupipayment.listener;

import com.shreyaspatil.easyupipayment.model.TransactionDetails;

public interface PaymentStatusListener {

    void onTransactionCompleted(TransactionDetails transactionDetails);

    void onTransactionCancelled();
}
