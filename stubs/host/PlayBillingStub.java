package host;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

/**
 * Stand-in for the Play Store's billing service (com.android.vending.billing.InAppBillingService),
 * which the real billing client binds to and which this host lacks. It answers the client's calls
 * by their transaction codes: billing is supported, nobody has bought anything (no purchases, no
 * history, no products to show), and buying or acknowledging is refused, so the user stays unpaid.
 * The start harness and the tests register it as the service's binder.
 */
public class PlayBillingStub extends Binder {
    static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        reply.writeNoException();
        Bundle b = new Bundle();
        switch (code) {
            case 1: case 10: // isBillingSupported, with extra params
                reply.writeInt(OK);
                return true;
            case 5: // consumePurchase
                reply.writeInt(ITEM_NOT_OWNED);
                return true;
            case 4: case 9: case 11: // getPurchases, with extra params; getPurchaseHistory
                b.putInt("RESPONSE_CODE", OK);
                b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                break;
            case 2: case 901: // getSkuDetails, with extra params
                b.putInt("RESPONSE_CODE", OK);
                b.putStringArrayList("DETAILS_LIST", new ArrayList<>());
                break;
            case 12: case 902: // consume, acknowledge
                b.putInt("RESPONSE_CODE", ITEM_NOT_OWNED);
                break;
            default: // the buy intents (3, 8, 801) and anything else
                b.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        }
        reply.writeInt(1);
        b.writeToParcel(reply, 0);
        return true;
    }
}
