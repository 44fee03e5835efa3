import com.braletec.dailymoney.R;

/** Reads resource ids as the app's code does, and one through the UI library's R, and prints them in hex. */
public class ResourceIds {
    public static void main(String[] args) {
        print("layout about", R.layout.about);
        print("string app_name", R.string.app_name);
        print("menu detlist_optmenu", R.menu.detlist_optmenu);
        // The index selects the attribute id from the PageIndicator array.
        print("attr PageIndicator_dotCount", R.styleable.PageIndicator[R.styleable.PageIndicator_dotCount]);
        print("anim gd_rack (app's R)", R.anim.gd_rack);
        // Same resource through the library's R, to compare with the app's value above.
        print("anim gd_rack (library's R)", com.sybevo.android.greendroid.R.anim.gd_rack);
    }

    private static void print(String name, int id) {
        System.out.printf("%-30s 0x%08x%n", name, id);
    }
}
