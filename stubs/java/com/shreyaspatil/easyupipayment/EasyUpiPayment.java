// Stand-in for the EasyUpiPayment library (com.shreyaspatil:EasyUpiPayment), which no registry here
// serves. Written from the app's caller (AddMoney). This stands in for a PAYMENT service: there is no
// UPI app here, so a payment is never made and startPayment() answers "cancelled".
package com.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

/**
 * A validated UPI payment request. {@link #startPayment()} reports onTransactionCancelled() on the
 * main looper, unless a test has called {@link #setNextResult(TransactionStatus)} first.
 */
public class EasyUpiPayment {

    private static TransactionStatus nextResult;

    private final String transactionId;
    private final String transactionRefId;
    private final String amount;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder builder) {
        transactionId = builder.transactionId;
        transactionRefId = builder.transactionRefId;
        amount = builder.amount;
    }

    /**
     * For tests only (the app never calls it): the next startPayment() completes with this status
     * instead of being cancelled. One-shot; null restores the default.
     */
    public static void setNextResult(TransactionStatus status) {
        nextResult = status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        final TransactionStatus result = nextResult;
        nextResult = null;
        final PaymentStatusListener target = listener;
        // The result is posted to the main looper right after startPayment() returns, and no UPI
        // app is opened. The library calls the listener only once the chosen UPI app hands back
        // its result.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (result == null) {
                target.onTransactionCancelled();
            } else {
                target.onTransactionCompleted(new TransactionDetails(transactionId, transactionRefId, amount, result));
            }
        });
    }

    public static class Builder {

        private final Activity activity;
        private PaymentApp paymentApp = PaymentApp.ALL;
        private String payeeVpa, payeeName, transactionId, transactionRefId, description, amount;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder with(PaymentApp paymentApp) {
            this.paymentApp = paymentApp;
            return this;
        }

        public Builder setPayeeVpa(String payeeVpa) {
            this.payeeVpa = payeeVpa;
            return this;
        }

        public Builder setPayeeName(String payeeName) {
            this.payeeName = payeeName;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            this.transactionRefId = transactionRefId;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /** Checks the request; throws IllegalStateException for a missing or malformed field. */
        public EasyUpiPayment build() {
            if (activity == null) {
                throw new IllegalStateException("Activity must be set");
            }
            if (paymentApp == null) {
                throw new IllegalStateException("Payment app must be set");
            }
            if (isEmpty(payeeVpa) || !payeeVpa.matches("[^@\\s]+@[^@\\s]+")) {
                throw new IllegalStateException("Payee VPA address must be valid (e.g. name@bank)");
            }
            if (isEmpty(payeeName)) {
                throw new IllegalStateException("Payee name must be set");
            }
            if (isEmpty(transactionId)) {
                throw new IllegalStateException("Transaction ID must be set");
            }
            if (isEmpty(transactionRefId)) {
                throw new IllegalStateException("Transaction reference ID must be set");
            }
            if (description == null) {
                throw new IllegalStateException("Description must be set");
            }
            if (amount == null || !amount.matches("\\d+\\.\\d{2}")) {
                throw new IllegalStateException("Amount must be like 10.00");
            }
            return new EasyUpiPayment(this);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.trim().isEmpty();
        }
    }
}
