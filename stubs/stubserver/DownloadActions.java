/* Part of the stand-in backend (see StubServer): the download area's actions. */
package stubserver;

class DownloadActions {
    static void register(StubServer s) {
    }
}
