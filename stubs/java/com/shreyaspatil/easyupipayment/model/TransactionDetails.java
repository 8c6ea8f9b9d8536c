// Stand-in for the EasyUpiPayment library (com.shreyaspatil:EasyUpiPayment), which no registry here
// serves. Written from the app's caller (AddMoney).
package com.shreyaspatil.easyupipayment.model;

/** The outcome of a completed payment, as handed to PaymentStatusListener.onTransactionCompleted. */
public class TransactionDetails {

    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, String transactionRefId, String amount,
                              TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
        this.transactionStatus = transactionStatus;
    }

    /**
     * This is the only getter. The library exposes every field.
     */
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails{transactionId='" + transactionId + "', transactionRefId='" + transactionRefId
                + "', amount='" + amount + "', transactionStatus=" + transactionStatus + "}";
    }
}
