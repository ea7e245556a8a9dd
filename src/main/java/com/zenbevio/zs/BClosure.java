/*
 * Runnable whose run ends the whole process through System.exit(0).
 */
package com.zenbevio.zs;

final class BClosure implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
