package app.dialog;

import idservice.IdentifierInterface;

/**
 * The id service that IdServiceConnector binds: the three ids of IdentifierInterface.
 */
public interface IdService extends IdentifierInterface {
}
