/*
 * Gathers the app's server endpoint addresses as public string constants, nearly all formed by
 * appending a PHP script name to one shared base when the class initializes. Callers read the
 * fields directly; nothing here sends requests, and the values do not change after initialization.
 */
package com.tordaria.htm.UtilHelper;

/**
 * Holds only static fields; the first read of any one of them initializes the class, which runs
 * every initializer below in declaration order.
 */
public class UrlConstants {

    /**
     * Every endpoint here except the statement PDF is this base plus a script name, so changing
     * the base moves them all. The system property htm.root.url sets the base, read once when this
     * class loads; without it the base is the address below.
     */
    private static final String ROOT_URL = System.getProperty("htm.root.url", "https://www.api-server.example/demo/app/");
    /**
     * ROOT_URL is read at run time, so these are not compile-time constants: the classes that read
     * them get the values at run time and need no recompiling when the base changes.
     */
    public static final String URL_CHECK_SERVER = ROOT_URL + "chk_server.php";
    public static final String URL_LOGIN = ROOT_URL + "verify.php";
    public static final String URL_PLACE_ORDER_TEMP_ITEM_LIST = ROOT_URL + "temp_order_list.php";
    public static final String URL_GET_DISTRIBUTOR_LIST = ROOT_URL + "dist_list.php";
    public static final String URL_PLACE_ORDER_TEMP_ADD_ITEM = ROOT_URL + "temp_order.php";
    public static final String URL_PLACE_ORDER_TEMP_DELETE_ITEM = ROOT_URL + "temp_order_del.php";
    public static final String URL_MY_ORDER_LIST = ROOT_URL + "order_list.php";
    public static final String URL_MY_ORDER_DETAILS = ROOT_URL + "order_details.php";
    public static final String URL_CANCEL_ORDER = ROOT_URL + "order_del.php";
    public static final String URL_RATE_CHART_LIST = ROOT_URL + "rate_chart.php";
    public static final String URL_BRANCH_LIST = ROOT_URL + "branch.php";
    public static final String URL_SYNC = ROOT_URL + "sync.php";
    public static final String URL_UPDATE_DEVICE_TOKEN = ROOT_URL + "dev_id_update.php";

    /**
     * This pair and the next pair point at different scripts; each constant holds its own address,
     * so changing one pair leaves the other untouched.
     */
    public static final String URL_NEW_TASK_LIST = ROOT_URL + "task_list.php";
    public static final String URL_UPDATE_NEW_TASK = ROOT_URL + "update_task_new.php";

    public static final String URL_SALESMAN_TASK_LIST = ROOT_URL + "tssk_list.php";
    public static final String URL_SALESMAN_UPDATE_TASK = ROOT_URL + "update_task.php";
    /**
     * Each value is a finished address; a caller needing query parameters must append them to the
     * string it reads, since the final fields cannot be changed.
     */
    public static final String URL_DASHBOARD_MENU = ROOT_URL + "home.php";
    public static final String URL_CHECK_USER_VALIDITY = ROOT_URL + "user_details.php";
    public static final String URL_GODOWN_STOCK = ROOT_URL + "godown_stock.php";
    public static final String URL_DISCOUNT_LEDGER_LIST = ROOT_URL + "dis_ladgr_list.php";
    public static final String URL_PAYMENT_LIST_NEW = ROOT_URL + "pmnt_list.php";
    public static final String URL_GET_CUSTOMER_LIST_AGAINST_DISTRIBUTOR = ROOT_URL + "cust_list.php";
    public static final String URL_SUBMIT_PLACE_ORDER = ROOT_URL + "order.php";
    public static final String URL_PAYMENT_MODE_LIST = ROOT_URL + "payment_mode.php";
    public static final String URL_PAYMENT_HISTORY_LIST = ROOT_URL + "recv_list.php";
    public static final String URL_PAYMENT_HISTORY_DETAILS = ROOT_URL + "recv_details.php";
    public static final String URL_VISIT_SUBMIT = ROOT_URL + "visit.php";
    public static final String URL_VISIT_CUSTOMER_LIST = ROOT_URL + "customer_list.php";
    public static final String URL_SUBMIT_NEW_DISTRIBUTOR = ROOT_URL + "dists.php";
    public static final String URL_SUBMIT_NEW_CUSTOMER = ROOT_URL + "retail.php";
    public static final String URL_CUSTOMER_LOCATION_UPDATE = ROOT_URL + "customer_update.php";
    public static final String URL_CHANGE_PASSWORD = ROOT_URL + "change_pass.php";
    public static final String URL_CHECK_CUSTOMER_ORDER_LIMIT = ROOT_URL + "cust_limit.php";
    public static final String URL_RETAIL_LAT_LNG_LIST = ROOT_URL + "retail_lat_lng_list.php";
    public static final String URL_UPDATE_RETAIL_LOCATION = ROOT_URL + "retl_lat_lng_update.php";
    public static final String URL_DUE_LIST = ROOT_URL + "due_list.php";
    public static final String URL_DUE_DETAILS = ROOT_URL + "due_details.php";

    /**
     * Two of these script names differ by one letter, att_in.php and att_ins.php, so swapping the
     * two constants still compiles but sends requests to the other script.
     */
    public static final String URL_CHECK_ATTENDANCE = ROOT_URL + "att_in.php";
    public static final String URL_ATTENDANCE_CHECK_IN = ROOT_URL + "att_ins.php";
    public static final String URL_ATTENDANCE_LUNCH_IN_OUT = ROOT_URL + "l_in_out.php";
    public static final String URL_ATTENDANCE_CHECK_OUT = ROOT_URL + "att_outs.php";

    public static final String URL_ATTENDANCE_REPORT = ROOT_URL + "m_att_liat.php";
    /**
     * Several names in this block are close, such as recv_bill_list.php, bill_list.php,
     * recv_temp.php and recv_temp_add.php; each is a separate script, so choose a constant by its
     * exact value.
     */
    public static final String URL_BILL_LIST = ROOT_URL + "recv_bill_list.php";
    public static final String URL_BILL_TEMP_LIST = ROOT_URL + "recv_temp.php";
    public static final String URL_ADD_BILL_TEMP = ROOT_URL + "recv_temp_add.php";
    public static final String URL_SUBMIT_NEW_PAYMENT = ROOT_URL + "pmnt.php";
    public static final String URL_BILL_TEMP_DELETE = ROOT_URL + "recv_del.php";
    public static final String URL_BILLS = ROOT_URL + "bill_list.php";
    public static final String URL_BILL_SUBMIT = ROOT_URL + "recvs.php";
    public static final String URL_BILLS_DETAILS = ROOT_URL + "bill_dtl.php";
    public static final String URL_BILL_SERIAL_UPDATE = ROOT_URL + "billings.php";
    public static final String URL_SYNC_BILL_LIST_DETAILS = ROOT_URL + "billing_sync.php";
    public static final String URL_VIEW_BILL_TO_PDF = ROOT_URL + "bill_new_gst.php";
    public static final String URL_VIEW_STOCK = ROOT_URL + "stock_view.php";
    public static final String URL_UPLOAD_OPENING = ROOT_URL + "openings.php";
    public static final String URL_UPLOAD_PURCHASE = ROOT_URL + "purchase.php";
    public static final String URL_ADD_NEW_MODEL = ROOT_URL + "products.php";
    public static final String URL_LEDGER_LIST = ROOT_URL + "ladgr_list.php";
    public static final String URL_FETCH_TOTAL_DUE = ROOT_URL + "total_due.php";
    public static final String URL_CANCEL_PAYMENT = ROOT_URL + "payment_cancel.php";
    /**
     * This and the upload address below are separate scripts under the same base, as are the
     * earlier sync and billing sync addresses.
     */
    public static final String URL_TRANSFER_SYNC = ROOT_URL + "transfer_sync.php";
    /**
     * New endpoints go below the ROOT_URL declaration: its value is not a compile-time constant,
     * so a field placed above it would be initialized while it is still null and would begin with
     * the text null.
     */
    public static final String URL_TRANSFER_UPLOAD = ROOT_URL + "transfers.php";
    //Web Based Url
    public static final String URL_CUSTOMER_STATEMENT = ROOT_URL + "custenq_pdf.php";
    /**
     * This is an absolute https address on another host and is not built from ROOT_URL, so changing
     * the base does not affect it.
     */
    public static final String URL_CUSTOMER_STATEMENT_PDF = "https://docs-server.example/demo/custenq.php";
}
