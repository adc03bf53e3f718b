/* Stand-in for the backend's endpoints for referrals. */
package backendstub;

final class ReferralRoutes {

    static void register(final BackendServer server) {
    }
}
