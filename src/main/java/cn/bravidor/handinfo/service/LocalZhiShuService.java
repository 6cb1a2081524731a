/*
 * Android Service with no behaviour; onBind returns null, so clients cannot bind to it.
 */
package cn.bravidor.handinfo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocalZhiShuService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
