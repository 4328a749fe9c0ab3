package base;

/**
 * Screens whose heading is shown as the title in the action bar.
 */
public class BaseTitleActivity extends androidx.appcompat.app.AppCompatActivity {

    //在标题栏显示标题
    public void setTitleText(String text) {
        setTitle(text);
    }
}
