/*
 * Marker type that extends IdentifierInterface and adds no members of its own.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import idservice.IdentifierInterface;

public interface IIdentifierService extends IdentifierInterface {

}
