package com.fentarex.wallpaper.helicopterdulalwallpaper;

public class campground {
    String language;
    long first, second, third, fourth, fifth, sixth;
    String suffix;

    public campground(String ip){
        // Expects at least eight comma-separated fields: six numbers, then language and suffix
        String[] strarrays = ip.split(",");

        // Needs at least eight comma-separated fields; fewer leaves every field zero or empty.
        if (strarrays.length > 7)
            if(isNumeric(strarrays[0].replace(" ","")) && isNumeric(strarrays[1].replace(" ","")) && isNumeric(strarrays[2].replace(" ","")) && !strarrays[3].replace(" ","").equals("") && !strarrays[4].replace(" ","").equals("")){
                // All spaces are removed, not just trimmed, so " 1 2" parses as 12.
                this.first = Long.parseLong(strarrays[0].replace(" ",""));
                this.second = Long.parseLong(strarrays[1].replace(" ",""));
                this.third = Long.parseLong(strarrays[2].replace(" ",""));
                this.fourth = Long.parseLong(strarrays[3].replace(" ",""));

                this.fifth = Long.parseLong(strarrays[4].replace(" ",""));
                // On a successful parse fifth is at least 1; the fallback branches leave it 0.
                if (this.fifth < 1) this.fifth = 1;

                this.sixth = Long.parseLong(strarrays[5].replace(" ",""));
                this.language = strarrays[6].replace(" ","").toLowerCase();
                this.suffix = strarrays[7].replace(" ","");
            }else{
                // Any failed check resets every field, so a partial parse is never kept.
                this.first = 0;
                this.second = 0;
                this.third = 0;
                this.fourth = 0;
                this.fifth = 0;
                this.sixth = 0;
                this.language = "";
                this.suffix = "";
            }
        else{
            this.first = 0;
            this.second = 0;
            this.third = 0;
            this.fourth = 0;
            this.fifth = 0;
            this.sixth = 0;
            this.language = "";
            this.suffix = "";
        }
    }

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
