// Stand-in for the EasyUpiPayment library (com.shreyaspatil:EasyUpiPayment), which no registry here
// serves. Written from the app's caller (AddMoney).
package com.shreyaspatil.easyupipayment.model;

/** Which UPI app to pay with; the app only asks for any of them. */
public enum PaymentApp {
    /**
     * The library also has constants for single UPI apps.
     */
    ALL
}
