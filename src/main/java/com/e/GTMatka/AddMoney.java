/*
 * Lets a signed-in user add points to a wallet in one of two ways: file a fund request and pay
 * into an admin bank account, or pay directly through a UPI app. On start it loads the admin bank
 * and UPI details and the user's last fund request. That last-request response also sets the
 * allowed point range and decides whether a new request may be filed. A pending request can then
 * be backed by a cropped receipt image, uploaded as multipart form data with a progress dialog. A
 * successful UPI payment is reported to the server with a generated transaction id, and all server
 * calls share one pattern of status checks and red snackbars on error.
 */
package com.e.GTMatka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.e.GTMatka.Utility.ProgressRequestBody;
import com.e.GTMatka.Utility.Utility;
import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the upload progress callbacks for the receipt body and the UPI payment status
 * callbacks, so this activity receives both streams of events.
 */
public class AddMoney extends BaseActivity implements ProgressRequestBody.UploadCallbacks, PaymentStatusListener {
    /**
     * edtamount holds the typed point amount. It is read again when the request or the UPI report
     * is sent, so it must still hold the paid amount at that moment.
     */
    EditText edtamount,edamount;
    AppCompatButton btnsubmit;
    String userid,mobile,email;
    SharedPreferences prefs;
    IGoogleApi mservice;
    File file;
    LinearLayout mainrelay;
    Dialog listDialog;
    TextView tvrequeststatus,tvrequestday,tvrequestamount,tvrequestnumber,tvtitleamount,
            tv1,tvrequestview;
    RelativeLayout rl,rldetails;
    ImageView imgquestion1,imgback;
    /**
     * Filled by apiadminbankdetails. The first three are shown in the bank details dialog, and
     * upi_payment_id becomes the payee address for UPI payments.
     */
    String ac_holder_name,account_number,ifsc_code,upi_payment_id;
    /**
     * Set from the last fund request. fund_request_id is sent with the receipt upload, so an
     * upload needs a request loaded first.
     */
    String request_number,fund_request_id;
    AppCompatButton btnupload;
    String request_amount,insert_date,landmark,walletamount;
    /**
     * pDialog covers each API call, while progressDoalog only tracks the receipt upload
     * percentage.
     */
    ProgressDialog pDialog;
    ProgressDialog progressDoalog;
    JsonObject internalObject1 = new JsonObject();
    /**
     * Both start at 0 and are set from the last-request response, so until that response arrives
     * only an amount of exactly 0 passes the range check.
     */
    int min_amt = 0,max_amt = 0;



    /**
     * Binds views, reads the stored user id, mobile and mail from the "MyPrf" preferences, and
     * wires the click handlers. It then starts two server loads whose responses fill the fields
     * those handlers depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        edtamount = (EditText) findViewById(R.id.edtamount);
        mainrelay = (LinearLayout) findViewById(R.id.mainrelay);
        imgback = (ImageView) findViewById(R.id.imgback);
        btnsubmit = (AppCompatButton) findViewById(R.id.btnnext);
        tvrequestnumber = (TextView) findViewById(R.id.tvrequestnumber);
        tvrequestamount = (TextView) findViewById(R.id.tvrequestamount);
        tvrequestday = (TextView) findViewById(R.id.tvrequestday);
        tvrequeststatus = (TextView) findViewById(R.id.tvrequeststatus);
        tvtitleamount = (TextView) findViewById(R.id.tvtitleamount);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rldetails = (RelativeLayout) findViewById(R.id.rldetails);
        btnupload = (AppCompatButton) findViewById(R.id.btnupload);
        tvrequestview = (TextView) findViewById(R.id.tvrequestview);
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setCanceledOnTouchOutside(false);
        // Dismissed at once so the spinner appears only while one of the API methods shows it.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();
        mservice = CommonUrl.getGoogleApi();
        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        // userid is sent with every user-specific request and mobile goes into the UPI
        // description; keys missing from the preferences leave these null.
        userid = prefs.getString("userid", null);
        mobile = prefs.getString("mobile", null);
        email = prefs.getString("mail", null);

        // Focuses the amount field and asks for the soft keyboard so the user can type right away.
        edtamount.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtamount, InputMethodManager.SHOW_IMPLICIT);


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Points too many for an int fail the bounds check below.
                int amount;
                // Parsing happens before the empty check. An empty field also fails to parse and
                // becomes -1, but the empty branch below runs first and shows its own message.
                try { amount = Integer.parseInt(edtamount.getText().toString()); } catch (NumberFormatException e) { amount = -1; }
                if (edtamount.getText().toString().isEmpty()) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, "Please enter your point", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else if ((amount >= min_amt) && (amount <= max_amt)) {
                    // One dialog offers both ways to pay: rlenglish files a bank-deposit request
                    // and rlhindi starts a UPI payment.
                    final Dialog dialog = new Dialog(AddMoney.this);
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view1 = layoutInflater.inflate(R.layout.dailogpaymentbox, null);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    view1.setBackground(getResources().getDrawable(R.drawable.roundalert));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view1);
                    RelativeLayout  rlenglish= (RelativeLayout)dialog.findViewById(R.id.rlenglish);
                    RelativeLayout  rlhindi= (RelativeLayout)dialog.findViewById(R.id.rlhindi);
                    rlenglish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A request_status of "0" means the last request is still pending, so
                            // a second one is refused. It starts as an empty string, so before any
                            // request is loaded this check lets the request through.
                            if (!request_status.equals("0")) {
                                apifundrequestadd(edtamount.getText().toString().trim());
                            } else {
                                Snackbar snackbar = Snackbar
                                        .make(mainrelay, "Add Fund Request is already in pending status.", Snackbar.LENGTH_LONG);
                                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                                snackbar.show();
                            }
                        }
                    });
                    rlhindi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Marks the next activity result as coming from the UPI flow rather
                            // than the image picker.
                            methodchoose = 1;
                            Random r = new Random();
                            int result = r.nextInt(1800001);
                            // The current millisecond (0 to 999) is multiplied by 216000, giving
                            // at most 215784000, which fits in an int. For millisecond 5 the id
                            // becomes "TID1080000" followed by the 11 digits from generateID.
                            int linearcong = Calendar.getInstance().get(Calendar.MILLISECOND);
                            int newvalue = linearcong * 60 * 60 * 60;
                            transactionId = "TID" + newvalue + generateID();
                            // ALL lets the user pick any installed UPI app to pay with.
                            PaymentApp app = PaymentApp.ALL;
                            // The amount is the raw field text with ".00" appended, so "500" is
                            // sent as "500.00". The payee address is the one loaded with the bank
                            // details.
                            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(AddMoney.this)
                                    .with( app )
                                    .setPayeeVpa(upi_payment_id)
                                    .setPayeeName( "Demo Merchant" )
                                    .setTransactionId(transactionId)
                                    .setTransactionRefId(transactionId)
                                    .setDescription("Demo Merchant-"+mobile)
                                    .setAmount( edtamount.getText() +".00");
                            // build() or startPayment() may throw, for example on payment data the
                            // library rejects. The message is then shown in a toast, and the
                            // dialog is closed either way.
                            try {
                                easyUpiPayment = builder.build();
                                // Registers this activity so onTransactionCompleted or
                                // onTransactionCancelled receives the outcome.
                                easyUpiPayment.setPaymentStatusListener(AddMoney.this);
                                easyUpiPayment.startPayment();
                                dialog.dismiss();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                dialog.dismiss();
                                Toast.makeText( AddMoney.this, ""+exception.getMessage(), Toast.LENGTH_SHORT ).show();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // Shows the current bounds, for example "minimum point 100 and Maximum point
                    // 10000", so the user can correct the amount.
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, "minimum point "+min_amt+" and Maximum point "+max_amt, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Shows the admin bank account details with instructions for paying a pending deposit
        // request.
        tvrequestview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(AddMoney.this);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view1 = layoutInflater.inflate(R.layout.dialogbackdtails, null);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                view1.setBackground(getResources().getDrawable(R.drawable.roundalert));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view1);
                TextView tv = (TextView) dialog.findViewById(R.id.tv);
                TextView tvifscode = (TextView) dialog.findViewById(R.id.tvifscode);
                TextView tvaccountnumber = (TextView) dialog.findViewById(R.id.tvaccountnumber);
                TextView tvacholdername = (TextView) dialog.findViewById(R.id.tvacholdername);
                final String str = "Your deposit request is pending and you need to deposit money in the given bank account. Do not forget to enter Request Number as Payment Reference while processing the deposit.\nAfter depositing money, upload a screenshot of transaction.";
                // These are character offsets into str. Offset 89 is where the second sentence
                // starts, and 177 is 89 plus that sentence's 88 characters, so with an exclusive
                // end exactly the sentence about the Request Number is bold.
                int start = 89;
                int end = 177;
                SpannableStringBuilder boldColorSpan1 = new SpannableStringBuilder(str);
                boldColorSpan1.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                tv.setText(boldColorSpan1);
                tvacholdername.setText(ac_holder_name);
                tvaccountnumber.setText(account_number);
                // These fields stay null until apiadminbankdetails succeeds, so the dialog shows
                // blank values if opened earlier.
                tvifscode.setText(ifsc_code);

                dialog.show();
            }
        });
        // Opens the receipt dialog; picking an image and submitting it are two separate taps.
        btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog = new Dialog(AddMoney.this);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view1 = layoutInflater.inflate(R.layout.submitrecipt, null);
                listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                view1.setBackground(getResources().getDrawable(R.drawable.roundalert));
                listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                listDialog.setContentView(view1);
                // This local shadows the btnupload field and refers to the dialog's own submit
                // button.
                AppCompatButton btnupload = (AppCompatButton) listDialog.findViewById(R.id.btnsubmit);
                imgquestion1 = (ImageView) listDialog.findViewById(R.id.imgquestion);
                imgquestion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routes the picker's result to the image branch of onActivityResult.
                        methodchoose = 2;
                        // Crops the picked image, compresses it to a size limit of 1024 KB and
                        // caps it at 1080 by 1080 pixels before it is returned.
                        ImagePicker.Companion.with(AddMoney.this)
                                .crop()
                                .compress(1024)
                                .maxResultSize(1080, 1080)
                                .start();
                    }
                });
                btnupload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // count becomes 1 only after a picked image is previewed, so submitting
                        // before picking shows a message instead of uploading.
                        if (count == 0) {
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, "Please select image", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        } else {
                            // The dialog closes right away; the upload's result appears later as a
                            // snackbar on the main layout.
                            apibirthdayupload();
                            listDialog.dismiss();
                        }
                    }
                });
                listDialog.show();
            }
        });
        // Both loads run at the same time and each shows and dismisses the shared pDialog, so
        // whichever response arrives first hides the spinner.
        apiadminbankdetails();
        apilastfundrequestdetail();

    }

    /**
     * Only SUCCESS reports the payment to the server. FAILURE and SUBMITTED just show a toast, and
     * any other status does nothing.
     */
    @Override
    public void onTransactionCompleted(@NonNull TransactionDetails transactionDetails) {
        // Transaction Completed
        Log.e( "TransactionDetails",  "     " + transactionDetails.toString());
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    /**
     * Called when the user leaves the UPI app without paying; only a toast is shown and nothing
     * reaches the server.
     */
    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by User
        toast("Cancelled by user");
    }

    /**
     * Sends the id built when the payment started, so transactionId must not change between
     * starting and completing a payment.
     */
    private void onTransactionSuccess() {
        // Payment Success
        apiaddmoneyviaupi(transactionId);
        toast("Success");
    }

    /**
     * A submitted but unconfirmed payment is not reported, so the server only learns of payments
     * whose status is SUCCESS.
     */
    private void onTransactionSubmitted() {
        // Payment Pending
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        // Payment Failed
        toast("Failed");
    }
    private EasyUpiPayment easyUpiPayment;
    /**
     * Builds an 11-digit number whose first digit is 1 to 9, so it never loses a leading zero and
     * always keeps 11 digits. The largest possible value, 99999999999, fits easily in a long.
     */
    public long generateID() {
        Random rng = new Random();
        char[] text = new char[11];
        text[0] = (char) (rng.nextInt(9) + '1'); //first digit can't be 0
        for (int i = 1 ; i < 11 ; i++)
            text[i] =  (char) (rng.nextInt(10) + '0');

        return Long.parseLong(new String(text));
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard using the window token of whichever view currently has focus.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Request code that onActivityResult compares against in the UPI branch.
     */
    final int UPI_PAYMENT = 0;
    /**
     * Set to 1 when a UPI payment starts and to 2 when the image picker opens. onActivityResult
     * uses the last value set to decide which kind of result it received.
     */
    int methodchoose = 0;
    /**
     * Keeps the last txnRef value parsed from a UPI response, lower-cased.
     */
    String txnref = "";
    String transactionId;
    /**
     * Splits results by methodchoose. The UPI branch turns the returned response text, or the
     * marker "nothing" when none came back, into a one-item list for upiPaymentDataOperation;
     * every other value handles the image picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("main ", "response "+resultCode );
        if(methodchoose == 1) {
            if (requestCode == UPI_PAYMENT) {
                // A result code of RESULT_OK or 11 is treated as a returned response; any other
                // code is handled like a user backing out without paying.
                if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (data != null) {
                        String trxt = data.getStringExtra("response");
                        Log.e("UPI", "onActivityResult: " + trxt);
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(trxt);
                        upiPaymentDataOperation(dataList);
                    } else {
                        // Without data the marker "nothing" is parsed instead. It contains no "=",
                        // so it ends as a cancelled payment.
                        Toast.makeText(this,"bye", Toast.LENGTH_SHORT).show();
                        Log.e("UPI", "onActivityResult: " + "Return data is null");
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    Toast.makeText(this,"hi", Toast.LENGTH_SHORT).show();
                    //when user simply back without payment
                    Log.e("UPI", "onActivityResult: " + "Return data is null");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
            }
        }else{
            // Any flag other than 1 lands here, including 0 before anything was launched.
            if (resultCode == RESULT_OK) {
                data.getData();
                // Keeps the picked file for the upload and shows a preview in the receipt dialog's
                // image view.
                file = ImagePicker.Companion.getFile(data);
                String filePath = ImagePicker.Companion.getFilePath(data);
                File imgFile = new File(filePath);
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                imgquestion1.setImageBitmap(myBitmap);
                // Unlocks the check in the upload submit handler.
                count = 1;
            }else if (resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Parses a UPI response made of key=value pairs joined by "&", matching keys without regard to
     * case. For example, "txnId=1&Status=SUCCESS&txnRef=ABC" sets status to "success" and txnref
     * to "abc", then shows the success toast. The input "nothing" splits into a single part
     * without "=", so paymentCancel is set and the cancelled toast appears.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        // Parsing and the result toasts run only with a network connection; otherwise only the
        // connection message is shown.
        if (isConnectionAvailable(AddMoney.this)) {
            String str = data.get(0);
            Log.e("UPIPAY", "upiPaymentDataOperation: "+str);
            String paymentCancel = "";
            // A null response is replaced by "discard", which has no "=" and so also ends as a
            // cancelled payment.
            if(str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            String response[] = str.split("&");
            // This exact failure text is handled on its own; any other text goes through the pair
            // parsing below.
            String failedstatus = "txnId=&responseCode=ZD&Status=FAILURE&txnRef=";
            if(str.equals(failedstatus)){
                Toast.makeText(AddMoney.this,"Payment cancelled by user.",Toast.LENGTH_SHORT).show();
            }else{

                for (int i = 0; i < response.length; i++) {
                    // A part without "=" splits into one piece and marks the payment as cancelled.
                    // Keys and the status value are compared in lower case.
                    String equalStr[] = response[i].split("=");
                    String responsestatus[] = response[0].split("=");

                    if(equalStr.length >= 2) {
                        String s = responsestatus[1];
                        if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                            status = equalStr[1].toLowerCase();
                        }
                        if (equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                            txnref = equalStr[1].toLowerCase();

                        } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                            approvalRefNo = equalStr[1];
                        }
                    }
                    else {
                        paymentCancel = "Payment cancelled by user.";
                    }
                }
            }

            // Success wins over a cancel marker set by another part; anything else, including an
            // empty status, counts as failed.
            if (status.equals("success")) {
                Toast.makeText(AddMoney.this, "Transaction successful.", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "payment successfull: " + approvalRefNo);
            }
            else if("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(AddMoney.this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "Cancelled by user: " + approvalRefNo);
            }
            else {
                Toast.makeText(AddMoney.this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "failed payment: " + approvalRefNo);
            }
        }
        else {
            Log.e("UPI", "Internet issue: ");

            Toast.makeText(AddMoney.this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected and available;
     * a missing connectivity service also gives false.
     */
    public static boolean isConnectionAvailable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stays 0 until an image is picked and is checked before a receipt upload.
     */
    int count = 0;


    /**
     * Reports a completed UPI payment. The amount is re-read from edtamount, and the same id is
     * sent as both txn_id and txn_ref. On status "true" the spinner simply closes with no message.
     */
    private void apiaddmoneyviaupi(String transactionId) {
        pDialog.dismiss();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key","YOUR_APP_KEY");
        jsonObject.addProperty("user_id",userid);
        jsonObject.addProperty("amount",edtamount.getText().toString().trim());
        jsonObject.addProperty("txn_id",transactionId);
        jsonObject.addProperty("txn_ref",transactionId);

        Log.e("internalObject", "internalObject " + jsonObject);

        mservice.apiaddmoneyviaupi(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // For responses that are not successful, 500 shows the internal-server text and
                // any other code the error404 text. onFailure covers transport errors, and every
                // branch dismisses pDialog.
                if (response.isSuccessful()) {
                    try {

                        // Round-trips Gson's tree into org.json to read fields. A missing "status"
                        // key throws JSONException, which only closes the spinner.
                        JSONObject jsonObject1 = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsonObject1.getString("status");
                        if (status.equals("true")) {
                            pDialog.dismiss();
                        }  else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, jsonObject1.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

            }



            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Loads the admin bank and UPI details. When bank_details holds several entries, each
     * overwrites the previous one, so the last entry wins.
     */
    private void apiadminbankdetails() {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key","YOUR_APP_KEY");

        mservice.apiadminbankdetails(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject1 = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsonObject1.getString("status");
                        Log.e("paymentstatus", "onResponse: " + String.valueOf(response.body()));
                        // Only on status "true" are the details replaced; on false the server's
                        // msg is shown and earlier values stay as they were.
                        if (status.equals("true")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = jsonObject1.getJSONArray("bank_details");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                ac_holder_name = jsonObject2.getString("ac_holder_name");
                                account_number = jsonObject2.getString("account_number");
                                ifsc_code = jsonObject2.getString("ifsc_code");
                                upi_payment_id = jsonObject2.getString("upi_payment_id");
                            }
                        }

                        else {

                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, jsonObject1.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }


                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

            }



            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }
    /**
     * Status of the last fund request: "0" means pending, "1" rejected, and anything else
     * approved. It stays empty until the last-request response arrives.
     */
    String request_status = "";

    /**
     * Loads the user's last fund request together with the allowed point range; it is called at
     * start and again after a new request is filed.
     */
    private void apilastfundrequestdetail() {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key","YOUR_APP_KEY");
        jsonObject.addProperty("user_id",userid);

        mservice.apilastfundrequestdetail(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject1 = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsonObject1.getString("status");
                        Log.e("paymentstatus", "onResponse: " + String.valueOf(response.body()));
                        // Read before status is checked, so the range is set even when the server
                        // reports false.
                        min_amt = Integer.parseInt(jsonObject1.getString("min_amt"));
                        max_amt = Integer.parseInt(jsonObject1.getString("max_amt"));
                        if (status.equals("true")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = jsonObject1.getJSONArray("last_req_detail");
                            // The details panel and upload button become visible whenever the
                            // status is "true", even if last_req_detail is empty.
                            rldetails.setVisibility(View.VISIBLE);
                            btnupload.setVisibility(View.VISIBLE);
                            // With several entries each one overwrites the fields and texts, so
                            // the last entry is what the screen and the pending check use.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                fund_request_id = jsonObject2.getString("fund_request_id");
                                request_amount = jsonObject2.getString("request_amount");
                                request_number = jsonObject2.getString("request_number");
                                request_status = jsonObject2.getString("request_status");
                                insert_date = jsonObject2.getString("insert_date");

                                tvrequestnumber.setText(request_number);
                                tvrequestamount.setText(request_amount+" Points");
                                tvrequestday.setText(insert_date);
                                // Only a pending request shows the amount entry controls, and
                                // these views are never hidden again here.
                                if (request_status.equals("0")) {
                                    tvrequeststatus.setText("Pending");
                                    rl.setVisibility(View.VISIBLE);
                                    tvtitleamount.setVisibility(View.VISIBLE);
                                    btnsubmit.setVisibility(View.VISIBLE);
                                } else if (request_status.equals("1")) {
                                    tvrequeststatus.setText("Rejected");
                                } else {
                                    tvrequeststatus.setText("Approved");
                                }
                            }
                        }

                        else {

                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, jsonObject1.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }


                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

            }



            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });


    }

    /**
     * Files a deposit request for the given amount. On success it reloads the last request, so
     * request_status reflects the new request before the next submit, and then clears the field.
     */
    private void apifundrequestadd(String request_amount) {
        pDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app_key","YOUR_APP_KEY");
        jsonObject.addProperty("user_id",userid);
        jsonObject.addProperty("request_amount", request_amount);

        mservice.apifundrequestadd(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject1 = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsonObject1.getString("status");
                        Log.e("paymentstatus", "onResponse: " + String.valueOf(response.body()));
                        if (status.equals("true")) {
                            pDialog.dismiss();
                            apilastfundrequestdetail();
                            edtamount.getText().clear();
                        } else {

                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, jsonObject1.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }


                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

            }



            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Uploads the receipt as multipart form data: the image under "payment_slip", plus the app key
     * and fund_request_id as plain-text parts. It needs file set by the picker and fund_request_id
     * set by apilastfundrequestdetail.
     */
    public void apibirthdayupload() {
        pDialog.show();
        // Registers this activity as the body's upload callbacks, which drive progressDoalog
        // separately from pDialog.
        ProgressRequestBody requestFile = new ProgressRequestBody(file, AddMoney.this);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("payment_slip", file.getName(), requestFile);
        RequestBody api_key = RequestBody.create(MediaType.parse("text/plain"), "YOUR_APP_KEY");
        RequestBody fund_request_idval = RequestBody.create(MediaType.parse("text/plain"), fund_request_id);

        mservice.editfundpayment(fileToUpload,api_key,fund_request_idval).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("jsob", "         " + object);
                        String status = object.getString("status");
                        // Both success and failure show the server's msg, green for success and
                        // red otherwise.
                        if (status.equals("true")) {
                            pDialog.dismiss();

                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, object.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.green));
                            snackbar.show();
                        } else {
                            pDialog.dismiss();

                            Snackbar snackbar = Snackbar
                                    .make(mainrelay, object.getString("msg"), Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() != 500) {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.error404, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                } else {

                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar
                            .make(mainrelay, R.string.internalserver, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pDialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(mainrelay, R.string.serverError, Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
            }
        });
    }

    /**
     * Sets the bar's progress against ProgressDialog's default maximum of 100.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        progressDoalog.setProgress(percentage);
    }

    /**
     * Forces the bar to full before closing it, in case the last update stopped below 100.
     */
    @Override
    public void onFinish() {
        progressDoalog.setProgress(100);
        progressDoalog.dismiss();
    }

    /**
     * The horizontal style is set before show(), since ProgressDialog picks its layout when shown,
     * so this order must be kept.
     */
    @Override
    public void uploadStart() {
        progressDoalog.setMessage("Uploading....");
        progressDoalog.setProgress(0);
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDoalog.show();
        Toast.makeText(this, "Upload started", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {

    }

}
