// Stand-in for Forge's mod loader and the game's start: the host example (see README).
package host;

public class HostExample {
    public static void main(String[] args) {
    }
}
