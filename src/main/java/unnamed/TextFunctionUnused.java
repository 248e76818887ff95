// Cases of TextFunction that nothing constructs; kept out of the build, see README
package unnamed;

import android.view.ViewGroup;
import com.wireguard.config.InetEndpoint;
import com.wireguard.config.InetNetwork;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

final class TextFunctionUnused implements ValueFunction {
    public final int kind;

    TextFunctionUnused(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 11:
                String str3 = (String) obj;
                return UiUtils.createDefaultFs1();
        }
        return null;
    }
}
