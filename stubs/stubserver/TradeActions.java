/* Part of the stand-in backend (see StubServer): the trade area's actions. */
package stubserver;

class TradeActions {
    static void register(StubServer s) {
    }
}
