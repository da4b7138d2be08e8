// Stand-in for the ulopay H5 library's CheckOderManager: asks the pay page's server for the trade state
// of a prepay URL's order, on a background thread, and hands it to the listener there.
package com.ulopay.android.h5_library.manager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CheckOderManager {
    public interface QueryPayListener {
        /** SUCCESS, NOTPAY, CLOSED or PAYERROR; PAYERROR when the state can't be had. */
        void getPayState(String trade_state);
    }

    public void queryPayState(final String prepayUrl, final QueryPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String state = "PAYERROR";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(prepayUrl + "&type=query").openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        state = new JSONObject(out.toString("UTF-8")).optString("trade_state", state);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.getPayState(state);
            }
        }).start();
    }
}
