/*
 * Holds a username, password, token and prefix index as one public-field record set by its
 * constructor.
 */
package galvoRix;

public class HarborCredentials {
    public String Username;
    public String Password;
    public String bdToken;
    public  int Prefix_Index=0;

    public HarborCredentials(String Username,String Password, String bdToken, int prefixIndex) {
                this.Username= Username;
                this.Password=Password;
                this.bdToken=bdToken;
                this.Prefix_Index=prefixIndex;
            }
}
