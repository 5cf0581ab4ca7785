/* Part of the stand-in backend (see StubServer): the order area's actions. */
package stubserver;

class OrderActions {
    static void register(StubServer s) {
    }
}
