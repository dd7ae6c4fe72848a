// Stand-in for the MSA device-identifier SDK (not the real SDK): callback that receives the
// identifier supplier once the SDK has read the device identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
