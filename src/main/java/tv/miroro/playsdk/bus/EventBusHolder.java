/*
 * Keeps one shared holder with two Otto buses, one restricted to the main thread and one usable
 * from any thread. The static register and unregister act on the any-thread bus of defaultInstance
 * and print any exception the bus raises instead of throwing it.
 */
package tv.miroro.playsdk.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

@SuppressWarnings("unused")
public class EventBusHolder {

    public static EventBusHolder defaultInstance = new EventBusHolder();

    private Bus mainThreadBus;

    private Bus anyThreadBus;

    public EventBusHolder() {
        mainThreadBus = new Bus(ThreadEnforcer.MAIN);
        anyThreadBus = new Bus(ThreadEnforcer.ANY);
    }

    public Bus getAnyThreadBus() {
        return anyThreadBus;
    }

    public static void register(Object obj) {
        try {
            if (EventBusHolder.defaultInstance.getAnyThreadBus() != null)
                EventBusHolder.defaultInstance.getAnyThreadBus().register(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void unregister(Object obj) {
        try {
            if (EventBusHolder.defaultInstance.getAnyThreadBus() != null)
                EventBusHolder.defaultInstance.getAnyThreadBus().unregister(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
