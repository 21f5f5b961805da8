-- Calls a few gg functions and prints what they return.
gg.toast("Hello from Lua")
print("call:", gg.call(), "flag:", gg.flag())
gg.sleep(10)
print("alarm:", gg.setAlarm("0x10"), "transfer:", gg.transfer(4, 0, 255))
print("bad alarm:", gg.setAlarm("later"))
