package server;

/**
 * Part of the stand-in for the app's backend web service: one group of endpoints, registered
 * once at start (StandInServer.AREAS).
 */
interface Area {
    void register(Routes routes, Store store);
}
