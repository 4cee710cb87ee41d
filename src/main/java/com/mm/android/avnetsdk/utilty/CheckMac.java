/*
 * Keeps two static lists shared by all callers, built from an XML file with root <config>: single
 * <mac> entries and <macs> ranges, each range having <start> and <end>. LoadMac clears both lists
 * and then refills them from the stream. CheckMacValid answers from whatever lists were last
 * loaded, so with nothing loaded every MAC is rejected.
 */
package com.mm.android.avnetsdk.utilty;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

public class CheckMac {

    private static ArrayList<String> mMacList = new ArrayList<String>();
    private static ArrayList<MacBean> mMacParList = new ArrayList<MacBean>();

    public static void LoadMac(InputStream in) {
        clean();

        // A single scratch bean is reused for every <macs> element. Each closing </macs> copies
        // its values into a new bean, so a range that lacks <start> or <end> inherits that value
        // from the previous range.
        final MacBean currentMacBean = new MacBean();
        RootElement root = new RootElement("config");
        Element mac = root.getChild("mac");
        mac.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                if (body == null)
                    return;

                mMacList.add(body);
            }
        });

        Element macs = root.getChild("macs");
        macs.setEndElementListener(new EndElementListener() {

            public void end() {
                MacBean bean = new MacBean();
                bean.start = currentMacBean.start;
                bean.end = currentMacBean.end;
                mMacParList.add(bean);
            }
        });

        macs.getChild("start").setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                if (body == null)
                    return;

                currentMacBean.start = body;
            }
        });

        macs.getChild("end").setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                if (body == null)
                    return;

                currentMacBean.end = body;
            }
        });

        try {
            // Parse errors are printed and swallowed. Any entries read before the error stay in
            // the lists.
            Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clean() {
        mMacList.clear();
        mMacParList.clear();
    }

    /**
     * An exact string match in mMacList returns true. Otherwise the MAC is read as hexadecimal and
     * checked against each inclusive range: for example, 001122AABB07 falls within 001122AABB00 to
     * 001122AABBFF, so it is valid. If the MAC or any bound is not plain hex (for instance written
     * with colons), the parse fails, the scan stops and the result is false.
     */
    public static boolean CheckMacValid(String mac) {
        boolean isValid = true;

        if (!mMacList.contains(mac)) {
            int len = mMacParList.size();
            try {
                long current = Long.parseLong(mac, 16);
                for (int i = 0; i < len; i++) {
                    MacBean bean = mMacParList.get(i);
                    long start = Long.parseLong(bean.start, 16);
                    long end = Long.parseLong(bean.end, 16);

                    if (current >= start && current <= end) {
                        return isValid;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isValid = false;
        }

        return isValid;
    }

}
