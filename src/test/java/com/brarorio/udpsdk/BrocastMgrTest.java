package com.brarorio.udpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenbevia.bestreading.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** UDP discovery on the loopback network (the device's Wi-Fi address set to 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class BrocastMgrTest {
    @Test
    public void peersOnTheNetworkAnswerTheBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Loopback as the Wi-Fi address keeps the whole exchange on this machine.
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // A peer listening on the discovery port answers twice the same and once more.
        final List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // The socket is created unbound because address reuse only takes effect when it is set
        // before bind.
        final DatagramSocket peer = new DatagramSocket(null);
        peer.setReuseAddress(true);
        peer.bind(new InetSocketAddress(8192));
        Thread t = new Thread(() -> {
            try {
                DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                peer.receive(p);
                heard.add(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                for (String r : new String[]{"{\"device\":\"board-1\"}", "{\"device\":\"board-1\"}", "{\"device\":\"board-2\"}"}) {
                    byte[] b = r.getBytes(StandardCharsets.UTF_8);
                    // Each answer goes to the query's source address, so it reaches whichever
                    // socket sent the broadcast.
                    peer.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        });
        t.start();

        assertNull(BrocastMgr.getInstance());
        assertTrue(BrocastMgr.init(app, true));
        // A second init while an instance exists must report false rather than replace it.
        assertFalse(BrocastMgr.init(app, false));
        final List<String> replies = Collections.synchronizedList(new ArrayList<>());
        BrocastMgr.getInstance().send("{\"find\":\"board\"}", replies::add, 800);
        // Two replies are expected: board-1, which was sent twice, counted once, plus board-2.
        Await.until("the replies", () -> replies.size() == 2);
        assertEquals("[{\"find\":\"board\"}]", heard.toString());
        assertEquals("[{\"device\":\"board-1\"}, {\"device\":\"board-2\"}]", replies.toString());
        peer.close();
        assertTrue(BrocastMgr.release());
        assertNull(BrocastMgr.getInstance());
        // Releasing again with no instance left must report false.
        assertFalse(BrocastMgr.release());
    }
}
