// Stand-in for the MSA device-identifier SDK (not the real SDK): gives the OAID derived by
// MdidSdkHelper.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
