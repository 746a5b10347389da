/*
 * Thread that picks its run behavior from a final mode set by the constructor. The Runnable
 * constructor gives mode 1, which runs normally, and the ThreadGroup constructor gives mode 0.
 */
package app.util;

import watchdog.WorkItem;

public final class PriorityThread extends Thread {
    // 0: idle low-priority thread, 1: plain runnable thread, 2: work item watchdog
    public final int mode;

    public PriorityThread(Runnable runnable, String str) {
        super(runnable, str);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 drops to priority 19, the lowest, and waits on its own monitor. A notify
                // only loops back into wait, so only an interrupt ends the thread.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
            case 1:
            default:
                super.run();
                return;
            case 2:
                // Mode 2 takes items under the WorkItem class lock, retries on null, and ends once
                // it receives the current head, which it clears. process runs outside the lock,
                // and an interrupt restarts the loop instead of ending it.
                for (; ; ) {
                    try {
                        for (; ; ) {
                            WorkItem next;
                            synchronized (WorkItem.class) {
                                next = WorkItem.awaitNext();
                                if (next == null) {
                                    continue;
                                }
                                WorkItem workItem = WorkItem.head;
                                if (next == workItem) {
                                    WorkItem.head = null;
                                    return;
                                }
                            }
                            next.process();
                        }
                    } catch (InterruptedException e2) {
                    }
                }
        }
    }

    public PriorityThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
        this.mode = 0;
    }
}
